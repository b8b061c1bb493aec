/*
 * Converts view metadata to and from an IViewMdData value for the runtime metadata serialization
 * framework. Serializing flattens a ViewMetadata through ViewMdSaver into a data sequence that
 * ViewMdDataBuilder wraps. Deserializing hands that sequence back to ViewMdLoader, so the saver's
 * write order and the loader's read order must match.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.BaseViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMdData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.SortedViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMdDataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualView
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer.DeserializationServices
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer.SerializationServices

object ViewMdDataSerializer : Serializer<ViewMetadata, IViewMdData> {
    override fun getTypeName(): String {
        return "View"
    }

    override fun getSourceClass(): Class<ViewMetadata> {
        return ViewMetadata::class.java
    }

    /**
     * Lists five ViewMetadata subclasses besides the base class. ViewMdSaver writes extra sections
     * only through its type checks, so a subclass listed here gets those sections only if one of
     * those checks covers it.
     */
    override fun getSubclasses(): List<Class<out ViewMetadata>> {
        return listOf(
            BaseViewMetadata::class.java,
            TableViewMetadata::class.java,
            SortedViewMetadata::class.java,
            VirtualView::class.java,
            TempTableViewMetadata::class.java
        )
    }

    override fun getTargetClass(): Class<IViewMdData> {
        return IViewMdData::class.java
    }

    /**
     * The services argument is not used. All content comes from ViewMdSaver's flat sequence, which
     * is added to a fresh builder in one call.
     */
    override fun serialize(sourceObject: ViewMetadata, services: SerializationServices): IViewMdData {
        val builder = ViewMdDataBuilder.create()
        builder.addAllData(ViewMdSaver.saveToIterable(sourceObject))
        return builder.build()
    }

    /**
     * Only the data sequence of targetObject is read, and the services are not consulted.
     */
    override fun deserialize(targetObject: IViewMdData, services: DeserializationServices): ViewMetadata {
        return ViewMdLoader.loadFromIterable(targetObject.data)
    }
}
