/*
 * Builds runtime view objects from view metadata read from a metadata provider and maps each built
 * view to the metadata path it came from. The collect methods list the children of MAIN_VIEW_PATH,
 * keep those the filter accepts, and pass each view holder to createNamedView. That method runs
 * the transformers over the definition, then picks a view class by metadata type and converts
 * fields and virtual parameters one by one. Default values become lambdas over the value factory
 * rather than values built up front. The object holds no state, so calls need no order.
 */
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
            // A definition that passes the caller's filter but whose holder is not a
            // BaseViewMetadata is skipped.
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

        // The filter is passed unchanged, so every child view it accepts is built, whatever its
        // metadata type.
        return collectViewPaths(metadataProvider, valueFactory, fixers, filter)
    }

    /**
     * The final cast is unchecked, so the key type the caller names for TView is not verified at
     * runtime; it holds only as far as the filter admits matching views.
     */
    fun <TView : INamedView> collectViewPaths(mdProvider:IRtMetadataProvider,
                                   valueFactory: IValueFactory,
                                   fixers: Set<ViewMdTransformer>,
                                   filter: (IViewMd) -> Boolean) : Map<TView, RtMetadataPath> {

        val views = mdProvider.getChildObjects(SchemaViewMdKeys.MAIN_VIEW_PATH, IViewMd::class.java)
        // Keys are view objects, so two views that compare equal leave one entry, holding the
        // later path.
        val metadata = HashMap<INamedView, RtMetadataPath>(views.size)
        for (current in views) {
            val md = current.metadata
            // The filter sees the metadata before any transformer runs, so it judges the
            // untransformed definition.
            if (!filter(md)) {
                continue
            }

            val path = current.path
            val view: INamedView = createNamedView(fixers, md.viewHolder, valueFactory)

            metadata[view] = path
            // storage views of multiple fields share the owner's path
            if( view  is ITableView ) {
                for( field in view.getMultipleFields()) {
                    // A table view with two multiple fields yields three entries, all with the
                    // same path: the view and both storage views.
                    metadata[field.storageView] = path
                }
            }
        }

        return metadata as Map<TView, RtMetadataPath>
    }

    /**
     * Each transformer gets the previous one's output, in the set's iteration order. With an empty
     * set, the metadata is built as given.
     */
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

    private fun buildView(definition: ViewMetadata, valueFactory: IValueFactory): INamedView {
        // The first matching branch wins. Since BaseViewMetadata is tested after the more specific
        // types, a definition that also matches an earlier branch is built by that branch.
        return when (definition) {
            is TableViewMetadata -> {
                // Key field names are copied to a list; this branch passes no sort fields or
                // presentation field.
                NonObjectTableView(definition.name,
                            definition.localizedName,
                            definition.scope,
                            buildFields(definition.fields, valueFactory),
                            definition.keyFieldNames.toList(),
                            definition.referenceFieldName,
                            definition.indices)
            }

            is SortedViewMetadata -> {
                // Unlike the table branch, this one passes sort fields and a presentation field
                // name instead of key field names.
                ObjectTableView(definition.name,
                            definition.localizedName,
                            definition.scope,
                            buildFields(definition.fields, valueFactory),
                            definition.sortFields,
                            definition.referenceFieldName,
                            definition.indices,
                    definition.presentationFieldName
                )

            }

            is VirtualView -> {
                // Only this branch passes parameters, built from the virtual definition through
                // the value factory.
                VirtualReferenceView(definition.name,
                            definition.localizedName,
                            definition.scope,
                            buildFields(definition.fields, valueFactory),
                            definition.keyFieldNames.toList(),
                            buildParameters(definition.parameters, valueFactory),
                            definition.referenceFieldName)
            }

            is TempTableViewMetadata -> {
                // This branch takes ownName besides name, passes two empty maps and true, and does
                // not use key fields or indices.
                TempTableView.create(definition.ownName,
                            definition.name,
                            definition.localizedName,
                            definition.scope,
                            buildFields(definition.fields, valueFactory),
                            emptyMap(),
                            emptyMap(),
                            true)

            }

            is BaseViewMetadata -> {
                // This branch passes null as the third argument and false as the last one, along
                // with key fields and indices.
                TableView(
                    definition.name,
                    definition.localizedName,
                    null,
                    definition.scope,
                    buildFields(definition.fields, valueFactory),
                    definition.keyFieldNames.toList(),
                    definition.indices,
                    false)
            }

            else -> {
                // An unsupported definition type fails with its class name as the message, which
                // aborts the whole collect call.
                throw UnsupportedOperationException(definition.javaClass.name)
            }
        }
    }

    private fun buildFields(fields: List<FieldMetadata>, valueFactory: IValueFactory): List<FieldData> {
        return fields.map { buildField(it, valueFactory) }
    }

    /**
     * Branch order matters as in buildView; any field type not listed falls back to a plain
     * FieldData with name, localized name and type domain.
     */
    private fun buildField(field: FieldMetadata, valueFactory: IValueFactory): FieldData = when (field) {

        is TableFieldMetadata -> buildTableField(field, valueFactory)

        is ExpressionFieldMetadata -> buildExpressionField(field)

        is ArrayFieldMetadata -> buildMultipleField(field)

        else -> buildPlainField(field)
    }

    private fun buildTableField(field: TableFieldMetadata, valueFactory: IValueFactory): TableFieldData {
        val value = field.defaultValue
        var fieldValue : DefaultFieldValue? = null
        if (value != null) {
            // The value factory is called inside the lambda, not here, so building the view
            // creates no default value. A null default leaves fieldValue null.
            fieldValue = DefaultFieldValue.Value {
                valueFactory.createValue(value)
            }

        }
        return TableFieldData(field.name, field.localizedName, field.typeDomain, fieldValue)
    }

    private fun buildExpressionField(field : ExpressionFieldMetadata): ExpressionFieldData {
        return ExpressionFieldData(field.name, field.localizedName, field.typeDomain, field.expressionText)
    }

    private fun buildMultipleField(field : ArrayFieldMetadata): MultipleFieldData {
        // An array field passes its item type domain rather than a field type domain.
        return MultipleFieldData(field.name, field.localizedName,  field.itemTypeDomain)
    }

    private fun buildPlainField(field : FieldMetadata): FieldData {
        return FieldData(field.name, field.localizedName, field.typeDomain)
    }

    private fun buildParameters(parameters: List<VirtualParameter>, valueFactory: IValueFactory): List<IVirtualView.Parameter.Value> {
        return parameters.map { buildParameter(it, valueFactory) }
    }

    private fun buildParameter(parameter: VirtualParameter, valueFactory: IValueFactory): IVirtualView.Parameter.Value {

        // The default value is produced by the lambda, so the value factory is not called while
        // the parameter is built.
        return IVirtualView.Parameter.Value(parameter.name, parameter.type, parameter.required) { valueFactory.createValue(parameter.defaultValue) }
    }
}
