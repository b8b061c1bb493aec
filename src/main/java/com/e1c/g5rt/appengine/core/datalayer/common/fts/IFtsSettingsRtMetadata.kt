/*
 * Declares the runtime metadata entity named "Fts.Settings", holding a list of field entities plus
 * two flags about them, with helpers for its path and an empty instance.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.fts

import com.e1c.g5rt.appengine.core.mdd.model.collections.MdList
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.types.IG5Type

@MetadataEntity(name = "Fts.Settings")
interface IFtsSettingsRtMetadata : IRtMetadata {

    @MetadataProperty
    fun fields(): MdList<IFtsFieldRtMetadata>

    @MetadataProperty
    fun hasMultipleFields(): Boolean

    @MetadataProperty
    fun hasStructuralFields(): Boolean

    companion object {
        private val FTS_PATH = RtMetadataPath("Fts")

        @JvmStatic
        fun path(type: IG5Type): RtMetadataPath {
            return FTS_PATH.createChildPath(type)
        }

        @JvmStatic
        fun empty(): IFtsSettingsRtMetadata {
            return FtsSettingsRtMetadataBuilder.create()
                .setFields(MdList.empty())
                .setHasMultipleFields(false)
                .setHasStructuralFields(false)
                .build()
        }
    }
}
