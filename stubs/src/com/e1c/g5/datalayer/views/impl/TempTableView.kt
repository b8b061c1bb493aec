// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views.impl

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term

/**
 * A temporary table that a query makes.
 */
class TempTableView private constructor(
    val ownName: Term?,
    name: LongName,
    localizedName: LongName,
    scope: VisibilityScope,
    fields: List<FieldData>,
    fieldSources: Map<ShortName, ShortName>,
    fieldExpressions: Map<ShortName, String>,
    isTemporary: Boolean
) : TableView(name, localizedName, null, scope, fields, emptyList(), emptyList(), isTemporary) {

    companion object {
        @JvmStatic
        fun create(
            ownName: Term?,
            name: LongName,
            localizedName: LongName,
            scope: VisibilityScope,
            fields: List<FieldData>,
            fieldSources: Map<ShortName, ShortName>,
            fieldExpressions: Map<ShortName, String>,
            isTemporary: Boolean
        ): TempTableView = TempTableView(ownName, name, localizedName, scope, fields, fieldSources, fieldExpressions, isTemporary)
    }
}
