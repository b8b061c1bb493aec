// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views.impl

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5.datalayer.views.ITableView
import com.e1c.g5rt.types.utils.VisibilityScope

open class TableView(
    override val name: LongName,
    val localizedName: LongName,
    referenceType: IReferenceType?,
    val scope: VisibilityScope,
    override val fields: List<FieldData>,
    val keyFieldNames: List<ShortName>,
    val indices: List<TableIndexData>,
    val isTemporary: Boolean
) : ITableView {
    init {
        fields.filterIsInstance<MultipleFieldData>().forEach { it.owner = this }
    }
}
