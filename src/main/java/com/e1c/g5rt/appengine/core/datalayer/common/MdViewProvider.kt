/*
 * Resolves temp-table view names into named views backed by runtime metadata. The two public name
 * lookups go through findViewByName, which finds temp-table index metadata by plain or qualified
 * name and hands each table name to findViewByQNames. That method rejects unsupported forward
 * references and producing cycles before it builds a view. Built views live in viewCache, which
 * every lookup on this instance shares, so each path is built once. Failures come back as
 * FindViewResult.Error, and findView(ownerName, name) turns them into exceptions.
 */
package com.e1c.g5rt.appengine.core.datalayer.common

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.TreeSqlValidationException
import com.e1c.g5.datalayer.misc.appendEnOwnerName
import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5.datalayer.types.misc.qName
import com.e1c.g5.datalayer.views.INamedView
import com.e1c.g5.datalayer.views.IViewProvider
import com.e1c.g5rt.appengine.core.datalayer.common.internal.IMessageList
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ITempTableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableNames
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadataKeys
import com.e1c.g5rt.appengine.core.datalayer.common.spi.ViewMdTransformer
import com.e1c.g5rt.appengine.core.mdd.common.IValueFactory
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.rtmetadata.api.IQueryLiteralUnresolvableMdReferenceDetector
import com.e1c.g5rt.appengine.core.rtmetadata.api.IQueryLiteralUnresolvableMdReferenceDetector.ReferencePlace
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProviderWithDeps
import com.e1c.g5rt.types.utils.QNames

class MdViewProvider(
    private val mdProvider: IRtMetadataProviderWithDeps,
    private val referenceDetector: IQueryLiteralUnresolvableMdReferenceDetector,
    private val viewFixers: Set<ViewMdTransformer>,
) : IViewProvider {
    /**
     * Holds one named view per view metadata path for the life of this instance; no entry is ever
     * removed.
     */
    private val viewCache = mutableMapOf<RtMetadataPath, INamedView>()

    override fun findView(ownerName: QNames?, name: LongName): List<INamedView> {
        // An empty Success simply returns an empty list, while an Error becomes a
        // TreeSqlValidationException that carries its diagnostic.
        when (val result = findViewWithDiagnostic(ownerName, name)) {
            is IViewProvider.FindViewResult.Success -> {
                return result.views
            }

            is IViewProvider.FindViewResult.Error -> {
                throw TreeSqlValidationException(diagnostic = result.diagnostic)
            }
        }
    }

    override fun findViewWithDiagnostic(ownerName: QNames?, name: LongName): IViewProvider.FindViewResult {
        val viewFindResult = findViewByName(name)

        // A second lookup under the owner-qualified name runs only for an unqualified name with an
        // owner, and only if the plain lookup did not fail.
        if (ownerName != null && !name.isQualified() && viewFindResult !is IViewProvider.FindViewResult.Error) {
            val localNameFindResult = findViewByName(appendEnOwnerName(ownerName, name))
            if (localNameFindResult is IViewProvider.FindViewResult.Error) {
                return localNameFindResult
            }
            // Error was excluded on both results above, so these checks only narrow the types for
            // the merge below.
            check(viewFindResult is IViewProvider.FindViewResult.Success)
            check(localNameFindResult is IViewProvider.FindViewResult.Success)
            return when {
                // If one side is empty, the other result is returned unchanged. If both have
                // views, plain-name views come first, e.g. one plus two gives a list of three.
                viewFindResult.views.isEmpty() -> localNameFindResult
                localNameFindResult.views.isEmpty() -> viewFindResult
                else -> IViewProvider.FindViewResult.Success.create(viewFindResult.views + localNameFindResult.views)
            }
        }

        return viewFindResult
    }

    private fun findViewByName(aName: LongName): IViewProvider.FindViewResult {
        return if (!aName.isQualified()) {
            // An unqualified name may match indexes of several temp tables
            val indexMds = mdProvider.getChildObjects(
                TempTableNames.namePath(aName.namePlain),
                ITempTableIndexMetadata::class.java
            )
            // The sequence is lazy and not stored, so the flatMap below calls findViewByQNames
            // again for each index; viewCache keeps views from being rebuilt.
            val viewResults = indexMds.asSequence()
                .map { index -> findViewByQNames(index.metadata.tableName()) }
            // The first Error in index order wins. With no matching indexes, the result is an
            // empty Success.
            viewResults.firstOrNull { it is IViewProvider.FindViewResult.Error } ?: run {
                IViewProvider.FindViewResult.Success.create(
                    viewResults
                        .flatMap { (it as IViewProvider.FindViewResult.Success).views }
                        .toList()
                )
            }
        } else {
            // A qualified name maps to at most one index; if none is found, the result is EMPTY.
            mdProvider.findRtMetadata(TempTableNames.tableNamePath(aName.qName), ITempTableIndexMetadata::class.java)
                ?.let {
                    findViewByQNames(it.tableName())
                }
                ?: IViewProvider.FindViewResult.Success.EMPTY
        }
    }

    override fun getAllViews(): List<INamedView> {
        // This provider cannot list its views; callers must look them up by name.
        throw UnsupportedOperationException()
    }

    override fun findView(type: IReferenceType): Nothing? {
        // Views are never found by reference type here.
        return null
    }

    private fun findViewByQNames(tableQName: QNames): IViewProvider.FindViewResult {
        val viewPath = ViewMetadataKeys.viewKey(tableQName)
        // Forward references from a method or a const are rejected with their own messages; any
        // other place, including null, goes on to the cycle check.
        return when (referenceDetector.getUnresolvableForwardPathPlace(viewPath.path)) {
            ReferencePlace.METHOD -> {
                IViewProvider.FindViewResult.Error(
                    IMessageList.getMessages().temp_table_forward_references_in_method_not_supported()
                )
            }

            ReferencePlace.CONST -> {
                IViewProvider.FindViewResult.Error(
                    IMessageList.getMessages().temp_table_forward_references_in_const_not_supported()
                )
            }

            else -> {
                // The cycle is shown joined by arrows, e.g. A, B, A becomes "A -> B -> A"; return
                // exits findViewByQNames from inside let.
                referenceDetector.getProducingCycleOrNull(viewPath.path)?.let { cycle ->
                    val diagnostic = IMessageList.getMessages().dependency_cycle_detected(
                        cycle.joinToString(" -> ")
                    )
                    return IViewProvider.FindViewResult.Error(diagnostic)
                }

                val view = mdProvider.findRtMetadata(viewPath)
                // The holder must be a TempTableViewMetadata or the cast throws. Views marked
                // skipThisView yield EMPTY, and the checks above run even when the view is already
                // cached.
                return if (view != null && !(view.viewHolder as TempTableViewMetadata).skipThisView) {
                    val namedView = viewCache.getOrPut(viewPath.path) {
                        ViewFactory.createNamedView(viewFixers, view.viewHolder, IValueFactory.DefaultValueFactory.INSTANCE)
                    }
                    IViewProvider.FindViewResult.Success.create(listOf(namedView))
                } else {
                    IViewProvider.FindViewResult.Success.EMPTY
                }
            }
        }
    }

}
