// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views.impl

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.views.IReferenceView
import com.e1c.g5rt.types.utils.VisibilityScope

/**
 * A table of records that a reference field identifies.
 */
class NonObjectTableView(
    name: LongName,
    localizedName: LongName,
    scope: VisibilityScope,
    fields: List<FieldData>,
    keyFieldNames: List<ShortName>,
    val referenceFieldName: ShortName,
    indices: List<TableIndexData>
) : TableView(name, localizedName, null, scope, fields, keyFieldNames, indices, false), IReferenceView
