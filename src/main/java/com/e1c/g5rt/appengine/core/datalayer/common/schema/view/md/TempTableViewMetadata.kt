/*
 * View metadata for a temporary table: it gives the base class no key fields and no indices, and
 * adds an optional own name and a mutable skipThisView flag.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term

class TempTableViewMetadata(
    val ownName: Term?,
    name: LongName,
    nameRu: LongName,
    scope: VisibilityScope,
    fields: List<FieldMetadata>,
    var skipThisView: Boolean
) : BaseViewMetadata(
    name,
    nameRu,
    scope,
    fields,
    setOf(),
    listOf()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Requires the exact same class, so an instance of a subclass never equals this one.
        if (javaClass != other?.javaClass)
            return false
        if (!super.equals(other))
            return false

        other as TempTableViewMetadata

        if (ownName != other.ownName)
            return false
        // skipThisView can change after construction and is part of equals and hashCode, so
        // changing it also changes how an already stored instance hashes.
        if (skipThisView != other.skipThisView)
            return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null ownName contributes 0.
        result = 31 * result + (ownName?.hashCode() ?: 0)
        result = 31 * result + skipThisView.hashCode()
        return result
    }

}
