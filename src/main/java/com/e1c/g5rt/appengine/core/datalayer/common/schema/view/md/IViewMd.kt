/*
 * Runtime metadata entity that pairs a ViewMetadata with a collection of category values;
 * ViewMetadataKeys builds MetadataKey<IViewMd> keys for entities of this type.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5rt.appengine.core.mdd.model.collections.MdCollection
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.utils.common.ISerializableEnum

@MetadataEntity(name = "IViewMd")
interface IViewMd: IRtMetadata {

    @get:MetadataProperty
    val viewHolder: ViewMetadata

    enum class ViewCategory(override val serializationName: String) : ISerializableEnum {
        /**
         * The only category; its serialization name is the same as the constant's name.
         */
        NOT_EXPORTED("NOT_EXPORTED");
    }

    @MetadataProperty
    fun categories(): MdCollection<ViewCategory>

}
