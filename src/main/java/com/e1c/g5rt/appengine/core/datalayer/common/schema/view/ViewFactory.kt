package com.e1c.g5rt.appengine.core.datalayer.common.schema.view

import com.e1c.g5.datalayer.views.DefaultFieldValue
import com.e1c.g5.datalayer.views.INamedView
import com.e1c.g5.datalayer.views.ITableView
import com.e1c.g5.datalayer.views.IVirtualView
import com.e1c.g5.datalayer.views.impl.ExpressionFieldData
import com.e1c.g5.datalayer.views.impl.FieldData
import com.e1c.g5.datalayer.views.impl.MultipleFieldData
import com.e1c.g5.datalayer.views.impl.NonObjectTableView
import com.e1c.g5.datalayer.views.impl.ObjectTableView
import com.e1c.g5.datalayer.views.impl.TableFieldData
import com.e1c.g5.datalayer.views.impl.TableView
import com.e1c.g5.datalayer.views.impl.TempTableView
import com.e1c.g5.datalayer.views.impl.VirtualReferenceView
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.BaseViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.SortedViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ArrayFieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ExpressionFieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.TableFieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualParameter
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualView
import com.e1c.g5rt.appengine.core.datalayer.common.spi.ViewMdTransformer
import com.e1c.g5rt.appengine.core.mdd.common.IValueFactory
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ViewFactory {

    @JvmStatic
    @JvmOverloads
    fun collectTableViewPaths(mdProvider:IRtMetadataProvider,
                              valueFactory: IValueFactory,
                              fixers: Set<ViewMdTransformer>,
                              filter : (IViewMd) -> Boolean = defaultFilter
    ): Map<ITableView, RtMetadataPath> {

        // only metadata whose view holder describes a plain table view
        return collectViewPaths(mdProvider, valueFactory, fixers) {
            d:IViewMd -> d.viewHolder is BaseViewMetadata && filter(d)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun collectNamedViewPaths(metadataProvider:IRtMetadataProvider,
                valueFactory: IValueFactory,
                fixers: Set<ViewMdTransformer>,
                filter :(IViewMd) -> Boolean = defaultFilter
    ): Map<INamedView, RtMetadataPath> {

        return collectViewPaths(metadataProvider, valueFactory, fixers, filter)
    }

    fun <TView : INamedView> collectViewPaths(mdProvider:IRtMetadataProvider,
                                   valueFactory: IValueFactory,
                                   fixers: Set<ViewMdTransformer>,
                                   filter: (IViewMd) -> Boolean) : Map<TView, RtMetadataPath> {

        val views = mdProvider.getChildObjects(SchemaViewMdKeys.MAIN_VIEW_PATH, IViewMd::class.java)
        val metadata = HashMap<INamedView, RtMetadataPath>(views.size)
        for (current in views) {
            val md = current.metadata as IViewMd
            if (!filter(md)) {
                continue
            }

            val path = current.path
            val view: INamedView = createNamedView(fixers, md.viewHolder, valueFactory)

            metadata[view] = path
            // storage views of multiple fields share the owner's path
            if( view  is ITableView ) {
                for( field in view.getMultipleFields()) {
                    metadata[field.storageView] = path
                }
            }
        }

        return metadata as Map<TView, RtMetadataPath>
    }

    @JvmStatic
    fun createNamedView(fixers: Set<ViewMdTransformer>,
                        viewMd: ViewMetadata,
                        valueFactory: IValueFactory): INamedView {

        var definition = viewMd
        for (fixer in fixers) {
            definition = fixer.transform(definition)
        }

        return buildView(definition, valueFactory)
    }

    private fun buildView(d: ViewMetadata, valueFactory: IValueFactory): INamedView {
        val any = when (d) {
            is TableViewMetadata -> {
                NonObjectTableView(d.name,
                            d.localizedName,
                            d.scope,
                            buildFields(d.fields, valueFactory),
                            d.keyFieldNames.toList(),
                            d.referenceFieldName,
                            d.indices)
            }

            is SortedViewMetadata -> {
                ObjectTableView(d.name,
                            d.localizedName,
                            d.scope,
                            buildFields(d.fields, valueFactory),
                            d.sortFields,
                            d.referenceFieldName,
                            d.indices,
                    d.presentationFieldName
                )

            }

            is VirtualView -> {
                VirtualReferenceView(d.name,
                            d.localizedName,
                            d.scope,
                            buildFields(d.fields, valueFactory),
                            d.keyFieldNames.toList(),
                            buildParameters(d.parameters, valueFactory),
                            d.referenceFieldName)
            }

            is TempTableViewMetadata -> {
                TempTableView.create(d.ownName,
                            d.name,
                            d.localizedName,
                            d.scope,
                            buildFields(d.fields, valueFactory),
                            emptyMap(),
                            emptyMap(),
                            true)

            }

            is BaseViewMetadata -> {
                TableView(
                    d.name,
                    d.localizedName,
                    null,
                    d.scope,
                    buildFields(d.fields, valueFactory),
                    d.keyFieldNames.toList(),
                    d.indices,
                    false)
            }

            else -> {
                throw UnsupportedOperationException(d.javaClass.name)
            }
        }

        return any
    }

    private fun buildFields(dd: List<FieldMetadata>, valueFactory: IValueFactory): List<FieldData> {
        val data = dd.map { buildField(it, valueFactory) }
        return data
    }

    private fun buildField(b: FieldMetadata, valueFactory: IValueFactory): FieldData = when (b) {

        is TableFieldMetadata -> buildTableField(b, valueFactory)

        is ExpressionFieldMetadata -> buildExpressionField(b)

        is ArrayFieldMetadata -> buildMultipleField(b)

        else -> buildPlainField(b)
    }

    private fun buildTableField(d: TableFieldMetadata, valueFactory: IValueFactory): TableFieldData {
        val value = d.defaultValue
        var fieldValue : DefaultFieldValue? = null
        if (value != null) {
            fieldValue = DefaultFieldValue.Value {
                valueFactory.createValue(value)
            }

        }
        val field = TableFieldData(d.name, d.localizedName, d.typeDomain, fieldValue)
        return field
    }

    private fun buildExpressionField(a : ExpressionFieldMetadata): ExpressionFieldData {
        val field = ExpressionFieldData(a.name, a.localizedName, a.typeDomain, a.expressionText)
        return field
    }

    private fun buildMultipleField(c : ArrayFieldMetadata): MultipleFieldData {
        val field = MultipleFieldData(c.name, c.localizedName,  c.itemTypeDomain)
        return field
    }

    private fun buildPlainField(b : FieldMetadata): FieldData {
        val field = FieldData(b.name, b.localizedName, b.typeDomain)
        return field
    }

    private fun buildParameters(d: List<VirtualParameter>, valueFactory: IValueFactory): List<IVirtualView.Parameter.Value> {
        val data = d.map { buildParameter(it, valueFactory) }
        return data
    }

    private fun buildParameter(a: VirtualParameter, valueFactory: IValueFactory): IVirtualView.Parameter.Value {

        val parameter = IVirtualView.Parameter.Value(a.name, a.type, a.required) { valueFactory.createValue(a.defaultValue) }
        return parameter
    }
}
