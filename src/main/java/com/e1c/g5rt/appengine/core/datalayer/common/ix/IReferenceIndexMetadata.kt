/*
 * Declares runtime metadata for a reference index: the entity names it covers and the type of its
 * items, both marked as metadata properties. It also supplies the shared REF_IX root path for
 * these entries.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.ix

import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.utils.QNames

@MetadataEntity(name = "RefIndexMd")
interface IReferenceIndexMetadata : IRtMetadata {

    @MetadataProperty
    fun entityName(): QNames

    @MetadataProperty
    fun itemType(): IG5Type

    companion object {
        // The index of each reference type lies under this path
        val REF_IX_ROOT_PATH: RtMetadataPath = RtMetadataPath("REF_IX")
    }
}
