/*
 * Declares a metadata entity whose only property is a list of untyped values. Note that the
 * interface name and the entity name differ in letter case.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct

import com.e1c.g5rt.appengine.core.mdd.model.collections.MdList
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata

@MetadataEntity(name = "IStructuralTypeMirrorBlueprintMdData")
interface IStructuralTypeMirrorBLueprintMdData : IRtMetadata {
    @get:MetadataProperty
    val data: MdList<Any>
}
