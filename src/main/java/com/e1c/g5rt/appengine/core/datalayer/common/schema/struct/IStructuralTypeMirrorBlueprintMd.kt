/*
 * Declares the metadata entity that stores one struct descriptor inside a TypeMirrorHolder
 * property. blueprint unwraps that descriptor for BlueprintFactory and MetadataBlueprintProvider.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct

import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructDescriptor
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata

@MetadataEntity(name = "IStructuralTypeMirrorBlueprintMd")
interface IStructuralTypeMirrorBlueprintMd : IRtMetadata {

    @get:MetadataProperty
    val typeMirrorHolder: TypeMirrorHolder

    /**
     * The descriptor is returned as held, and no blueprint conversion happens here.
     */
    fun blueprint(): StructDescriptor {
        return typeMirrorHolder.getBlueprint()
    }

}
