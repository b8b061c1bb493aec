// Stand-in for the platform module datalayer.views.
package com.e1c.g5.datalayer.views

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5rt.types.utils.QNames

/**
 * Finds the views that a query names.
 */
interface IViewProvider {
    fun findView(ownerName: QNames?, name: LongName): List<INamedView>

    fun findViewWithDiagnostic(ownerName: QNames?, name: LongName): FindViewResult =
        FindViewResult.Success.create(findView(ownerName, name))

    fun getAllViews(): List<INamedView>

    fun findView(type: IReferenceType): IReferenceView?

    fun getView(type: IReferenceType): IReferenceView =
        findView(type) ?: throw IllegalArgumentException("No view for type $type")

    sealed class FindViewResult {
        class Success(val views: List<INamedView>) : FindViewResult() {
            companion object {
                @JvmField
                val EMPTY = Success(emptyList())

                @JvmStatic
                fun create(views: List<INamedView>): Success = if (views.isEmpty()) EMPTY else Success(views)
            }
        }

        class Error(val diagnostic: String) : FindViewResult()
    }
}
