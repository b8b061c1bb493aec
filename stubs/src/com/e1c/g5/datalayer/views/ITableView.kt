// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views

interface ITableView : INamedView {
    fun getMultipleFields(): List<IMultipleField> = fields.filterIsInstance<IMultipleField>()
}
