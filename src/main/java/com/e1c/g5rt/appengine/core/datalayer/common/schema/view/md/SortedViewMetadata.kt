/*
 * View metadata built around a single reference field, which also becomes the only key field given
 * to the base class. It also stores a presentation field name and an ordered list of sort field
 * names. ReferenceFieldOwner turns the reference field name into a field and its reference type.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.types.utils.VisibilityScope

class SortedViewMetadata(
    name: LongName,
    nameRu: LongName,
    scope: VisibilityScope,
    fields: List<FieldMetadata>,
    indices: List<TableIndexData>,
    val referenceFieldName: ShortName,
    val presentationFieldName: ShortName,
    val sortFields: List<ShortName>
) : BaseViewMetadata(
    name,
    nameRu,
    scope,
    fields,
    setOf(referenceFieldName),
    indices
),
    ReferenceFieldOwner {

    /**
     * Looked up through getField on every read rather than stored.
     */
    override val referenceField
        get() = getField(referenceFieldName)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortedViewMetadata) return false
        // Base equality is checked first, then the three added properties; sortFields is a List,
        // so order matters.
        if (!super.equals(other)) return false

        if (referenceFieldName != other.referenceFieldName) return false
        if (presentationFieldName != other.presentationFieldName) return false
        if (sortFields != other.sortFields) return false

        return true
    }

    /**
     * Starts from the base hash and folds in the same three properties that equals compares,
     * keeping equal objects' hashes equal.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + referenceFieldName.hashCode()
        result = 31 * result + presentationFieldName.hashCode()
        result = 31 * result + sortFields.hashCode()
        return result
    }
}
