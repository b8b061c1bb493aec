package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.BaseViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.TableFieldMetadata
import com.e1c.g5rt.types.utils.NamespaceUtils
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term
import com.google.common.base.Preconditions

/**
 * Хелпер создания view
 */
object ViewFactory {
    private const val DEFAULT_INTEGER_LENGTH = 9

    /**
     * Создает описатель вью данных в sys неймспейсе
     *
     * @param name название вью
     * @param keyFields поля первичного ключа
     * @param fields основные поля
     * @param indices список индексов
     * @return описатель вью данных в sys неймспейсе
     */
    @JvmStatic
    @JvmOverloads
    fun createView(
        name: String,
        keyFields: KeyFieldList,
        fields: FieldList,
        indices: IndexList = IndexList(emptyList())
    ): BaseViewMetadata {
        Preconditions.checkArgument(
            !keyFields.fields.isEmpty() || !fields.fields.isEmpty(),
            "Some fields should be filled"
        )
        return ViewFactory2.createRecordView(
            NamespaceUtils.SYS_NAMESPACE,
            Term.term(name),
            VisibilityScope.GLOBAL,
            keyFields,
            fields,
            indices
        )
    }

    /**
     * Создает дескриптор поля
     *
     * @param parameters параметры конструктора
     * @return дескриптор поля
     */
    @JvmStatic
    fun createFieldDescriptor(vararg parameters: FieldConstructorParameter<*>): TableFieldMetadata {
        val fcParameters = FieldConstructorParameters(*parameters)
        val name = fcParameters.getParameter(NameParameter::class.java).value!!
        val shortName = fcParameters.getParameter(ShortNameParameter::class.java).value!!
        val type = ViewFactory2.typeDomainOf(fcParameters)
        val value = fcParameters.getParameter(ValueParameter::class.java).value
        return TableFieldMetadata(name, shortName, type, value)
    }

    /**
     * Создает параметры число с длиной целой и дробной части по умолчанию (9,0)
     *
     * @return параметры число с длиной целой и дробной части по умолчанию (9,0)
     */
    @JvmStatic
    fun createDefaultNumberParameter(): FieldConstructorParameter<*> {
        return NumberParameter(DEFAULT_INTEGER_LENGTH, 0)
    }
}
