// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views.impl

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.views.IReferenceView
import com.e1c.g5rt.types.utils.VisibilityScope

/**
 * A table of objects keyed by their reference field, shown by a presentation field and sorted by sort fields.
 */
class ObjectTableView(
    name: LongName,
    localizedName: LongName,
    scope: VisibilityScope,
    fields: List<FieldData>,
    val sortFields: List<ShortName>,
    val referenceFieldName: ShortName,
    indices: List<TableIndexData>,
    val presentationFieldName: ShortName
) : TableView(name, localizedName, null, scope, fields, listOf(referenceFieldName), indices, false), IReferenceView
