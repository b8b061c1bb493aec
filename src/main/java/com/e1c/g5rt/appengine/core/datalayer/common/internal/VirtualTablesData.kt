/*
 * Reads a virtual table section as a list of parameters, loading each nested iterable through
 * VirtualViewParameterLoader in stream order.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5rt.appengine.core.datalayer.common.internal.support.VirtualViewParameterLoader
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualParameter

class VirtualTablesData(reader: MetadataReader) {
    val virtualTables: MutableList<VirtualParameter>

    init {
        virtualTables = mutableListOf()
        // The section is one nested iterable; an empty one leaves the list empty.
        val iter = MetadataReader(reader.iterableAsIs.iterator())
        while (iter.hasNext()) {
            virtualTables.add(VirtualViewParameterLoader.loadFromIterable(iter.iterableAsIs))
        }
    }
}
