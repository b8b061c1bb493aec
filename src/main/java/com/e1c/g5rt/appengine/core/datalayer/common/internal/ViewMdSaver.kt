/*
 * Flattens a ViewMetadata into an ordered sequence of values through MetadataWriter, with
 * ViewMdVersion as the version type. Lists of fields, key field names, indices, sort fields and
 * parameters go into nested writers, and each writer's container is appended as a single entry.
 * Fields, indices and parameters each have their own saver per element. Subtype-specific sections
 * follow the common part, each behind a boolean, so a reader can tell which branch was written.
 * The order of puts is the format, and a reader must consume the values in exactly that order.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.metadata.MetadataSaver
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter
import com.e1c.g5rt.appengine.core.datalayer.common.internal.support.TableIndexSaver
import com.e1c.g5rt.appengine.core.datalayer.common.internal.support.VirtualViewParameterMetadataSaver
import com.e1c.g5rt.appengine.core.datalayer.common.internal.support.ViewFieldSaver
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.BaseViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ReferenceFieldOwner
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.SortedViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualView

internal object ViewMdSaver : MetadataSaver<ViewMetadata, ViewMdVersion>(ViewMdVersion::class.java) {
    // Every optional section is preceded by a boolean presence flag.
    override fun MetadataWriter.save(data: ViewMetadata) {
        // ViewFieldSaver saves each field into its own nested sequence, and that sequence is put
        // as one entry, so every field keeps its own boundary in the list.
        val fieldsWriter = MetadataWriter()
        for (field in data.fields) {
            fieldsWriter.putAnyAsIs(ViewFieldSaver.saveToIterable(field))
        }
        putIterableAsIs(fieldsWriter.container)
        put(data.name)
        put(data.localizedName)
        put(data.scope)
        // Only the names of the key fields are stored. An empty key list still writes one empty
        // nested container.
        val names = data.getKeyFields().map { it.name }
        val namesWriter = MetadataWriter()
        for (name in names) {
            namesWriter.put(name)
        }
        putIterableAsIs(namesWriter.container)
        // For a BaseViewMetadata this writes true, the indices container, then the temp-table
        // flag. A plain ViewMetadata writes a single false here.
        if (data is BaseViewMetadata) {
            put(true)
            val indicesWriter = MetadataWriter()
            for (index in data.indices) {
                indicesWriter.putAnyAsIs(TableIndexSaver.saveToIterable(index))
            }
            putIterableAsIs(indicesWriter.container)
            if (data is TempTableViewMetadata) {
                put(true)
                // Because ownName is nullable, it gets its own presence flag. For example, a temp
                // table with a null ownName writes true, indices, true, false, skipThisView; with
                // a name it writes true, indices, true, true, name, skipThisView.
                val ownName = data.ownName
                if (ownName != null) {
                    put(true)
                    put(ownName)
                } else {
                    put(false)
                }
                put(data.skipThisView)
            } else {
                put(false)
            }
        } else {
            put(false)
        }
        // After the reference field's name, two separate flags test for SortedViewMetadata. A
        // sorted view writes true, name, true, presentationFieldName, true, sort container. Any
        // other owner writes true, name, false, false.
        if (data is ReferenceFieldOwner) {
            put(true)
            put(data.referenceField.name)
            if (data is SortedViewMetadata) {
                put(true)
                put(data.presentationFieldName)
            } else {
                put(false)
            }
            if (data is SortedViewMetadata) {
                put(true)
                val sortInfoWriter = MetadataWriter()
                for (field in data.sortFields) {
                    sortInfoWriter.put(field)
                }
                putIterableAsIs(sortInfoWriter.container)
            } else {
                put(false)
            }
        } else {
            put(false)
        }
        // VirtualView parameters come last. VirtualViewParameterMetadataSaver saves each one as
        // its own nested entry.
        if (data is VirtualView) {
            put(true)
            val parametersWriter = MetadataWriter()
            for (parameter in data.parameters) {
                parametersWriter.putAnyAsIs(VirtualViewParameterMetadataSaver.saveToIterable(parameter))
            }
            putIterableAsIs(parametersWriter.container)
        } else {
            put(false)
        }
    }
}
