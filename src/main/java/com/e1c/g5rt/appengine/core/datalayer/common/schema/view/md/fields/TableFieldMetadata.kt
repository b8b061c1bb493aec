/*
 * Describes a table field of a view with an optional default value. Equality and hashing compare
 * the default by value through isValueEquals and valueHashCode rather than through the
 * DefaultValue's own equals. The factory methods build fields with no default.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue

/**
 * Расширенные метаданные аттрибута Вью, представляющего собой табличное поле
 */
class TableFieldMetadata(
    name: ShortName,
    nameRu: ShortName,
    typeDomain: TypeDomain,
    /**
     * Значение по умолчанию
     */
    val defaultValue: DefaultValue?
) : FieldMetadata(name, nameRu, typeDomain) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TableFieldMetadata) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        // a missing default value equals only a missing one; present ones are compared by value
        if ((defaultValue == null) != (other.defaultValue == null)) {
            return false
        }
        if (defaultValue != null && other.defaultValue != null && !defaultValue.isValueEquals(other.defaultValue)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A missing default adds 0, which matches the rule that two missing defaults are equal.
        return 31 * super.hashCode() + (defaultValue?.valueHashCode() ?: 0)
    }

    override fun toString(): String {
        return "TableFieldMetadata(name=$name, defaultValue=$defaultValue)"
    }

    companion object {

        @JvmStatic
        fun create(fieldName: String, typeDomain: TypeDomain): TableFieldMetadata {
            // Builds the short name from a plain string with ShortNameUtil.sysEnName, then
            // delegates to the overload below.
            return create(ShortNameUtil.sysEnName(fieldName), typeDomain)
        }

        @JvmStatic
        fun create(fieldName: ShortName, typeDomain: TypeDomain): TableFieldMetadata {
            // Uses one name for both the id and the localized name, and leaves the default value
            // empty.
            return TableFieldMetadata(fieldName, fieldName, typeDomain, null)
        }
    }
}
