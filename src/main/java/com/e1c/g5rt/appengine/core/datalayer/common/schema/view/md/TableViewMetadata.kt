/*
 * View metadata for a table with an explicit set of key fields and a named reference field that
 * ReferenceFieldOwner resolves. The constructor does not require the reference field to be a key
 * field. The create factory builds both long names from namespace and name terms. It also puts the
 * key fields ahead of the non-key fields in the field list and takes the key name set from the key
 * fields alone.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term
import com.e1c.g5rt.utils.common.collections.G5Lists

class TableViewMetadata(
    name: LongName,
    nameRu: LongName,
    scope: VisibilityScope,
    fields: List<FieldMetadata>,
    keyFields: Set<ShortName>,
    val referenceFieldName: ShortName,
    indices: List<TableIndexData>
) : BaseViewMetadata(
    name,
    nameRu,
    scope,
    fields,
    keyFields,
    indices
),
    ReferenceFieldOwner {

    override val referenceField
        get() = getField(referenceFieldName)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableViewMetadata) return false
        // Only referenceFieldName is added to the base comparison; hashCode below uses the same
        // property.
        if (!super.equals(other)) return false

        if (referenceFieldName != other.referenceFieldName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + referenceFieldName.hashCode()
        return result
    }

    companion object {
        /**
         * JvmOverloads also emits a Java overload without indices, which then get an empty list.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            ns: NamespaceTerm,
            name: Term,
            scope: VisibilityScope,
            keyFields: List<FieldMetadata>,
            nonKeyFields: List<FieldMetadata>,
            referenceFieldName: ShortName,
            indices: List<TableIndexData> = listOf(),
        ): TableViewMetadata {
            // Each long name joins the namespace and table name of the same language, so the
            // English and Russian names are built independently.
            val fullNameEn = LongName.fromParts(ns.en().asString(), name.en())
            val fullNameRu = LongName.fromParts(ns.ru().asString(), name.ru())

            // Key fields come first, so their order in the result matches their order in
            // keyFields.
            val allFields = G5Lists.concat(keyFields, nonKeyFields)
            // Duplicate names in keyFields collapse into one set entry.
            val keyFieldNames = keyFields.map { it.name }.toSet()

            return TableViewMetadata(
                fullNameEn,
                fullNameRu,
                scope,
                allFields,
                keyFieldNames,
                referenceFieldName,
                indices
            )
        }
    }
}
