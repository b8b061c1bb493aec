/*
 * Builds field and view metadata from small parameter and list objects. A field passes through
 * FieldConstructorParameters, which validates the parameters and fills in defaults. typeDomainOf
 * then turns the type set, nullability, string length, number precision and byte length into a
 * TypeDomain, and fieldFromParameters picks an expression, array or table field from the
 * expression text and the array flag. The view builders pair the en and ru name parts into
 * LongNames and hand the key, non-key and index lists to BaseViewMetadata or SortedViewMetadata.
 * The remaining methods wrap names, lengths, indices and sort fields in those parameter types, and
 * a few return shared instances.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.BytesTypeQualifier
import com.e1c.g5.datalayer.types.NumberTypeQualifier
import com.e1c.g5.datalayer.types.StringTypeQualifier
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.types.misc.fromParts
import com.e1c.g5.datalayer.types.misc.fromQName
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.BaseViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.SortedViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ArrayFieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ExpressionFieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.TableFieldMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.NullG5Type
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.NamespaceUtils
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term
import com.e1c.g5rt.utils.common.collections.G5Lists
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableSet
import java.util.Arrays

/**
 * Хелпер создания view
 */
object ViewFactory {
    /**
     * Integer digit count used by createDefaultNumberParameter, which gives a number with 9
     * integer and 0 fractional digits.
     */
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
        // At least one key or non-key field is required, or IllegalArgumentException is thrown.
        // The view always goes to the sys namespace with global scope.
        Preconditions.checkArgument(
            !keyFields.fields.isEmpty() || !fields.fields.isEmpty(),
            "Some fields should be filled"
        )
        return createRecordView(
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
        // Construction throws IllegalArgumentException on a duplicate parameter class or a missing
        // name or type set. Unlike fieldFromParameters, the result is always a table field: the
        // expression text and the array flag are not read.
        val fcParameters = FieldConstructorParameters(*parameters)
        // The required name and the defaulted short name are always stored by this point, so both
        // reads find a parameter.
        val name = fcParameters.getParameter(NameParameter::class.java).value!!
        val shortName = fcParameters.getParameter(ShortNameParameter::class.java).value!!
        val type = typeDomainOf(fcParameters)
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

    /**
     * These are shared instances, so passing nullable() twice in one field's parameters counts as
     * a duplicate class and throws.
     */
    private val nullableParameter = NullableParameter(true)
    private val booleanTypeParameter = BooleanTypeParameter()
    private val instantTypeParameter = InstantTypeParameter()
    /**
     * The single instance that unnamedMarkerValue returns.
     */
    private val unnamedMarker = UnnamedMarker()

    /**
     * The vararg and list-plus-vararg overloads below all route through this one.
     */
    @JvmStatic
    fun keyFieldsOf(fields: List<FieldMetadata>): KeyFieldList {
        return KeyFieldList(fields)
    }

    @JvmStatic
    fun keyFieldsOf(vararg fields: FieldMetadata): KeyFieldList {
        return keyFieldsOf(listOf(*fields))
    }

    @JvmStatic
    fun keyFieldsOf(fields0: List<FieldMetadata>, vararg fields1: FieldMetadata): KeyFieldList {
        return keyFieldsOf(G5Lists.concat(fields0, listOf(*fields1)))
    }

    @JvmStatic
    fun fieldsOf(fields: List<FieldMetadata>): FieldList {
        return FieldList(fields)
    }

    @JvmStatic
    fun fieldsOf(fields0: List<FieldMetadata>, vararg fields1: FieldMetadata): FieldList {
        return FieldList(G5Lists.concat(fields0, listOf(*fields1)))
    }

    @JvmStatic
    fun fieldsOf(vararg fields: FieldMetadata): FieldList {
        return fieldsOf(listOf(*fields))
    }

    /**
     * FieldNameHolder turns the String into a ShortName with ShortName.stdEnName;
     * presentationFieldOf does the same through FieldNameParameter.
     */
    @JvmStatic
    fun referenceFieldOf(fieldName: String): FieldNameHolder {
        return FieldNameHolder(fieldName)
    }

    @JvmStatic
    fun presentationFieldOf(fieldName: String): FieldNameParameter {
        return FieldNameParameter(fieldName)
    }

    @JvmOverloads
    @JvmStatic
    fun createCatalogView(
            namespace: NamespaceTerm,
            name: Term,
            scope: VisibilityScope,
            referenceField: FieldNameHolder,
            presentationField: FieldNameParameter,
            fields: FieldList,
            indices: IndexList = indicesOf(),
            sortFields: ShortNameList = emptySortFields()
    ): SortedViewMetadata {
        // Both name parts must be non-empty, or IllegalArgumentException is thrown. Unlike
        // createRecordView, no check is made that any field is given.
        val en = name.en()
        val ru = name.ru()

        Preconditions.checkArgument(en.isNotEmpty())
        Preconditions.checkArgument(ru.isNotEmpty())

        // The en namespace pairs with the en name and the ru namespace with the ru name; the
        // NamespaceTerm createRecordView overload pairs them the same way.
        val nameEn = LongName.fromParts(namespace.en(), en)
        val nameRu = LongName.fromParts(namespace.ru(), ru)

        return SortedViewMetadata(
                nameEn,
                nameRu,
                scope,
                fields.fields,
                indices.indices,
                referenceField.fieldName,
                presentationField.fieldName,
                sortFields.fields
        )

    }

    @JvmOverloads
    @JvmStatic
    fun createRecordView(
            namespace: NamespaceTerm,
            name: Term,
            scope: VisibilityScope,
            keyFields: KeyFieldList,
            fields: FieldList,
            indices: IndexList = indicesOf()
    ): BaseViewMetadata {
        return createRecordView(
                LongName.fromParts(namespace.en(), name.en()),
                LongName.fromParts(namespace.ru(), name.ru()),
                scope,
                keyFields,
                fields,
                indices
        )
    }

    @JvmOverloads
    @JvmStatic
    fun createRecordView(
            name: LongName,
            nameRu: LongName,
            scope: VisibilityScope,
            keyFields: KeyFieldList,
            fields: FieldList,
            indices: IndexList = indicesOf()
    ): BaseViewMetadata {
        // Same rule as createView: an empty key list is allowed as long as there are non-key
        // fields.
        Preconditions.checkArgument(
                keyFields.fields.isNotEmpty() || fields.fields.isNotEmpty(),
                "Some fields should be filled"
        )

        // The column list joins the key fields with the other fields. The key set holds the key
        // field names, so repeated key names collapse into one entry.
        return BaseViewMetadata(
            name,
            nameRu,
            scope,
            G5Lists.concat(keyFields.fields, fields.fields),
            keyFields.fields.map { it.name }.toSet(),
            indices.indices
        )
    }

    /**
     * The name helpers come in pairs: the en variants build the NameParameter and the ru variants
     * the ShortNameParameter. For example, stdEnName(a) with stdRuName(b) gives a field both of
     * its names.
     */
    @JvmStatic
    fun stdEnName(value: String): NameParameter {
        return NameParameter(NamespaceUtils.STD_NAMESPACE_TERM.en(), value)
    }


    @JvmStatic
    fun stdRuName(value: String): ShortNameParameter {
        return ShortNameParameter(NamespaceUtils.STD_NAMESPACE_TERM.ru(), value)
    }

    @JvmStatic
    fun sysEnName(value: String): NameParameter {
        return NameParameter(NamespaceUtils.SYS_NAMESPACE_TERM.en(), value)
    }


    @JvmStatic
    fun sysRuName(value: String): ShortNameParameter {
        return ShortNameParameter(NamespaceUtils.SYS_NAMESPACE_TERM.ru(), value)
    }


    /**
     * Reuses one ShortName's namespace and plain name, so enNameOf and ruNameOf give both
     * parameter kinds the same parts.
     */
    @JvmStatic
    fun enNameOf(value: ShortName): NameParameter {
        return NameParameter(value.namespace, value.namePlain)
    }

    @JvmStatic
    fun ruNameOf(value: ShortName): ShortNameParameter {
        return ShortNameParameter(value.namespace, value.namePlain)
    }

    /**
     * QNames carry separate en and ru parts; each overload takes its own language for both the
     * namespace and the name.
     */
    @JvmStatic
    fun enNameOf(value: QNames): NameParameter {
        return NameParameter(value.namespace.en(), value.name.en())
    }

    @JvmStatic
    fun ruNameOf(value: QNames): ShortNameParameter {
        return ShortNameParameter(value.namespace.ru(), value.name.ru())
    }

    /**
     * A QName has a single namespace and name, which the en and ru overloads share.
     */
    @JvmStatic
    fun enNameOf(value: QName): NameParameter {
        return NameParameter(value.namespace, value.name)
    }

    @JvmStatic
    fun ruNameOf(value: QName): ShortNameParameter {
        return ShortNameParameter(value.namespace, value.name)
    }

    @JvmStatic
    fun typeSetOf(typeSet: G5TypeSet): TypeSetParameter {
        return TypeSetParameter(typeSet)
    }

    /**
     * A true flag makes fieldFromParameters build an array field; the default is false.
     */
    @JvmStatic
    fun booleanFlag(): BooleanFlagParameter {
        return BooleanFlagParameter(true)
    }

    @JvmStatic
    fun typeSetOf(vararg types: IG5Type): TypeSetParameter {
        return TypeSetParameter(G5TypeSet.typeSet(*types))
    }

    /**
     * A length also adds the string type through the dependent types, so stdEnName(x) with
     * lengthOf(100) already meets the type-set requirement.
     */
    @JvmStatic
    fun lengthOf(value: Int): StringLengthParameter {
        return StringLengthParameter(value)
    }

    /**
     * The fractional part is fixed at 0: numberOf(10) gives precision (10, 0).
     */
    @JvmStatic
    fun numberOf(value: Int): NumberParameter {
        return NumberParameter(value, 0)
    }

    @JvmStatic
    fun numberOf(integerPartLength: Int, fractionalPartLength: Int): NumberParameter {
        return NumberParameter(integerPartLength, fractionalPartLength)
    }

    /**
     * Adds the bytes type and, because the length is non-null, a bytes qualifier in typeDomainOf.
     */
    @JvmStatic
    fun bytesOf(value: Int): BytesLengthParameter {
        return BytesLengthParameter(value)
    }


    @JvmStatic
    fun valueOf(value: DefaultValue): ValueParameter {
        return ValueParameter(value)
    }

    /**
     * Returns the shared instance, so the duplicate rule noted on the field applies.
     */
    @JvmStatic
    fun nullable(): NullableParameter {
        return nullableParameter
    }

    @JvmStatic
    fun booleanType(): BooleanTypeParameter {
        return booleanTypeParameter
    }

    @JvmStatic
    fun instantType(): InstantTypeParameter {
        return instantTypeParameter
    }

    @JvmStatic
    internal fun unnamedMarkerValue(): UnnamedMarker {
        return unnamedMarker
    }

    /**
     * Chooses the field kind in order. Non-empty expression text gives an expression field;
     * otherwise a true array flag gives an array field; otherwise the result is a table field with
     * the default value. Example: stdEnName("Sum") with numberOf(15, 2) has empty text and a false
     * flag, so it yields a table field whose short name copies the name.
     */
    @JvmStatic
    fun fieldFromParameters(parameters: List<FieldConstructorParameter<*>>): FieldMetadata {
        val parametersMap = FieldConstructorParameters(parameters)
        val enName = parametersMap.getParameter(NameParameter::class.java).value
        val ruName = parametersMap.getParameter(ShortNameParameter::class.java).value
        // The default is an empty string. The elvis also turns a null value into an empty string,
        // which counts as no expression.
        val expression = parametersMap.getParameter(StringValueParameter::class.java).value ?: ""
        // Always present, because FieldConstructorParameters fills in a false default.
        val isArray = parametersMap.getParameter(BooleanFlagParameter::class.java).value!!

        return if (expression.isNotEmpty()) {
            // An expression field cannot also be an array; if both are set,
            // IllegalArgumentException is thrown.
            Preconditions.checkArgument(!isArray)
            ExpressionFieldMetadata(
                enName!!,
                ruName!!,
                typeDomainOf(parametersMap),
                expression
            )
        } else if (isArray) {
            // Array fields carry no default value, so any ValueParameter passed in is not read
            // here.
            ArrayFieldMetadata(
                enName!!,
                ruName!!,
                typeDomainOf(parametersMap)
            )
        } else {
            TableFieldMetadata(
                enName!!,
                ruName!!,
                typeDomainOf(parametersMap),
                parametersMap.getParameter(ValueParameter::class.java).value
            )
        }

    }

    /**
     * Collects the type set and adds the null type when the field is nullable, then builds
     * qualifiers in the order string, number, bytes. Example: typeSetOf(StringG5Type.INSTANCE)
     * with lengthOf(50) and nullable() yields the types string and null, plus one string qualifier
     * of length 50.
     */
    @JvmStatic
    fun typeDomainOf(parametersMap: FieldConstructorParameters): TypeDomain {
        // The set builder collapses a type listed twice, such as the string type coming from both
        // an explicit set and a length.
        val typeSet = ImmutableSet.builder<IG5Type>()
        typeSet.addAll(parametersMap.getParameter(TypeSetParameter::class.java).value!!)
        val nullable = parametersMap.getParameter(NullableParameter::class.java).value!!
        if (nullable) {
            typeSet.add(NullG5Type.INSTANCE)
        }

        val qualifiers = mutableListOf<Any>()
        val stringLength = parametersMap.getParameter(StringLengthParameter::class.java).value
        // The default length is null, so a string qualifier is added only for a length the caller
        // supplied.
        if (stringLength != null) {
            qualifiers.add(StringTypeQualifier.create(stringLength))
        }

        // NumberParameter has no default, so its presence is checked before it is read.
        if (parametersMap.hasParameter(NumberParameter::class.java)) {
            val numberParameter = parametersMap.getParameter(NumberParameter::class.java)
            qualifiers.add(
                NumberTypeQualifier(
                    numberParameter.value!!.integerPartLength,
                    numberParameter.value.fractionalPartLength
                )
            )
        }

        val bytesLength = parametersMap.getParameter(BytesLengthParameter::class.java).value
        if (bytesLength != null) {
            qualifiers.add(BytesTypeQualifier(bytesLength, false))
        }

        return TypeDomain(typeSet.build(), qualifiers)
    }

    @JvmStatic
    fun fieldFromParameters(vararg parameters: FieldConstructorParameter<*>): FieldMetadata {
        return fieldFromParameters(listOf(*parameters))
    }


    // region index section
    @JvmStatic
    fun indexOf(name: ShortName, nameRu: ShortName, vararg names: ShortName): TableIndexData {
        // Builds a non-unique index, since the last argument is false; the column names keep their
        // argument order.
        return TableIndexData(name, nameRu, names.asList(), false)
    }

    @JvmStatic
    fun indexOf(name: QNames, vararg names: ShortName): TableIndexData {
        // Turns the en and ru qualified names into the two index names with ShortName.fromQName.
        return TableIndexData(
            ShortName.fromQName(name.en()),
            ShortName.fromQName(name.ru()),
            names.asList(),
            false
        )
    }

    @JvmStatic
    fun uniqueIndexOf(name: ShortName, nameRu: ShortName, vararg names: ShortName): TableIndexData {
        // Same as indexOf, but the true argument marks the index unique.
        return TableIndexData(name, nameRu, Arrays.asList(*names), true)
    }

    @JvmStatic
    fun uniqueIndexOf(name: QNames, vararg names: ShortName): TableIndexData {
        return TableIndexData(
            ShortName.fromQName(name.en()),
            ShortName.fromQName(name.ru()),
            Arrays.asList(*names),
            true
        )
    }


    @JvmStatic
    fun indicesOf(indices: List<TableIndexData>): IndexList {
        return IndexList(indices)
    }

    @JvmStatic
    fun indicesOf(vararg indices: TableIndexData): IndexList {
        // With no arguments this yields an empty IndexList, which the view builders use as their
        // default.
        return indicesOf(Arrays.asList(*indices))
    }

    @JvmStatic
    fun sortFieldsOf(vararg fields: ShortName): ShortNameList {
        return ShortNameList(listOf(*fields))
    }

    @JvmStatic
    fun sortFieldsOf(fields: List<ShortName>): ShortNameList {
        return ShortNameList(fields)
    }

    @JvmStatic
    fun emptySortFields(): ShortNameList {
        // Empty sort list, used as the default by createCatalogView.
        return ShortNameList(emptyList())
    }

    // endregion
}
