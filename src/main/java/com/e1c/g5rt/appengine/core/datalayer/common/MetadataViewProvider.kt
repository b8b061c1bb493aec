/*
 * Resolves data-layer views from runtime metadata, either by table name or by reference type. A
 * name lookup goes through findView(ownerName, name), which turns each matching table index entry
 * into a view through viewFor. viewFor picks a strategy by index kind: delegate to the NoSQL
 * providers, build from view metadata, or recurse into findView to reach the owning view of a
 * multiple field. Views built from view metadata are stored in viewCache, which viewFor and
 * findView(type) share, so a given main view path is built only once.
 */
package com.e1c.g5rt.appengine.core.datalayer.common

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5.datalayer.types.misc.fromQName
import com.e1c.g5.datalayer.views.IMultipleField
import com.e1c.g5.datalayer.views.INamedView
import com.e1c.g5.datalayer.views.IReferenceView
import com.e1c.g5.datalayer.views.IViewProvider
import com.e1c.g5rt.appengine.core.datalayer.common.ix.IMultipleFieldTableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.INoSqlTableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.IReferenceIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ITableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ITableWithMetadataIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.NamedViewsProvider
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.SchemaViewMdKeys.mainViewKey
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.SchemaViewMdKeys.mainViewPath
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd
import com.e1c.g5rt.appengine.core.datalayer.common.spi.ViewMdTransformer
import com.e1c.g5rt.appengine.core.mdd.common.IValueFactory
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProviderWithDeps
import com.e1c.g5rt.types.utils.NamespaceUtils
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames

/**
 * View provider backed by runtime metadata
 */
class MetadataViewProvider(
    private val mdProvider: IRtMetadataProviderWithDeps,
    private val noSqlViewProviders: Set<NamedViewsProvider>,
    private val viewFixers: Set<ViewMdTransformer>
) : IViewProvider {
    /**
     * Keyed by main view path and filled only through getOrPut, so later lookups of the same path
     * return the first instance built; nothing here removes entries.
     */
    private val viewCache: MutableMap<RtMetadataPath, INamedView> = mutableMapOf()

    override fun getAllViews(): Nothing = throw UnsupportedOperationException()

    override fun findView(ownerName: QNames?, name: LongName): List<INamedView> {

        // An invalid name yields an empty list rather than an exception.
        if (!name.isNameValidId)
            return emptyList()
        val fn = NamespaceUtils.parseFullName(name.fullName)

        // A parsed single QName addresses exactly one table, so at most one view results; any
        // other parse result is used as a search over child objects.
        if (fn is QName) {
            val ix = mdProvider.findRtMetadata(ITableIndexMetadata.tableName(fn)) ?: return emptyList()
            val view = viewFor(ix) ?: return emptyList()
            return listOf(view)
        }

        // Children whose index metadata has no resolvable view are dropped by mapNotNull, so the
        // result can be shorter than the child list.
        return mdProvider.getChildObjects(ITableIndexMetadata.searchTableByName(fn))
            .asSequence()
            .map { it.metadata() }
            .mapNotNull { viewFor(it) }
            .toList()
    }

    /**
     * Returns null when the view metadata or owning field is missing; an index kind not listed
     * below throws UnsupportedOperationException.
     */
    fun viewFor(ix: ITableIndexMetadata): INamedView? {
        return when (ix) {
            is INoSqlTableIndexMetadata -> {
                // Providers are tried in set iteration order, the first match on English full name
                // wins, and a provider returning a null list is skipped.
                val fullName = ix.tableName().en().fullName
                noSqlViewProviders.firstNotNullOfOrNull { provider ->
                    provider.getNamedViews()?.firstOrNull { it.name.fullName == fullName }
                }
            }
            is ITableWithMetadataIndexMetadata -> {
                val path = mainViewPath(ix.viewMdKey())
                // The metadata lookup runs before the cache check, so missing metadata returns
                // null even for a path already cached.
                val md = mdProvider.findRtMetadata(path, IViewMd::class.java) ?: return null
                viewCache.getOrPut(path) {
                    ViewFactory.createNamedView(viewFixers, md.viewHolder, IValueFactory.DefaultValueFactory.INSTANCE)
                }
            }
            is IMultipleFieldTableIndexMetadata -> {
                // single() throws if the owning view resolves to no view or to several.
                val view = findView(null, LongName.fromQName(ix.owningViewName())).single()
                val field = view.findField(ShortName.fromQName(ix.owningFieldName())).singleOrNull() ?: return null
                // Throws IllegalStateException when the named field exists but is not a multiple
                // field.
                check(field is IMultipleField)
                field.storageView
            }
            else -> throw UnsupportedOperationException()
        }
    }

    /**
     * Throws NullPointerException when findView returns null.
     */
    override fun getView(type: IReferenceType): IReferenceView = findView(type)!!

    override fun findView(type: IReferenceType): IReferenceView? {
        // The reference index entry for the type sits under REF_IX_ROOT_PATH, and its item type
        // supplies the main view key.
        val ix = mdProvider.findRtMetadata(IReferenceIndexMetadata.REF_IX_ROOT_PATH.createChildPath(type), IReferenceIndexMetadata::class.java) ?: return null
        val path = mainViewKey(ix.itemType()).toPath()
        val md = mdProvider.findRtMetadata(path, IViewMd::class.java) ?: return null
        return viewCache.getOrPut(path) {
            ViewFactory.createNamedView(viewFixers, md.viewHolder, IValueFactory.DefaultValueFactory.INSTANCE)
        } as IReferenceView
    }
}
