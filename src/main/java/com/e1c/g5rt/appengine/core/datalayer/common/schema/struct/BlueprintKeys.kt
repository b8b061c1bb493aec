/*
 * Defines a single metadata key for blueprint metadata. Its path lists all blueprints, and its
 * per-type form addresses the blueprint of one type.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct

import com.e1c.g5rt.appengine.core.mdd.model.id.MetadataKey
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.types.IG5Type

object BlueprintKeys {

    private const val TYPE_NAME = "StructuralTypeMirrorBlueprint"
    private val BLUEPRINT_KEY = MetadataKey<IStructuralTypeMirrorBlueprintMd>(
            IStructuralTypeMirrorBlueprintMd::class.java,
            TYPE_NAME)

    @JvmField
    val BLUEPRINT_PATH: RtMetadataPath = BLUEPRINT_KEY.path

    @JvmStatic
    fun blueprintKey(type: IG5Type): MetadataKey<IStructuralTypeMirrorBlueprintMd> {
        // Both this per-type key and BLUEPRINT_PATH come from the same base key.
        return BLUEPRINT_KEY.forType(type)
    }
}
