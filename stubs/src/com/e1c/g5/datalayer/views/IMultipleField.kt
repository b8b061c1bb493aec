// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views

/**
 * A field that holds several values, kept in a storage view of its own.
 */
interface IMultipleField {
    val storageView: ITableView
}
