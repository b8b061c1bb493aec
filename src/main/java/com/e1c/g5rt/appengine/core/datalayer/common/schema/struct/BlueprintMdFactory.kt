/*
 * Wraps a struct descriptor in a TypeMirrorHolder and builds blueprint metadata from it.
 * IStructuralTypeMirrorBlueprintMd.blueprint reads the descriptor back.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct

import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructDescriptor

object BlueprintMdFactory {

    @JvmStatic
    fun createMetadata(
        blueprint: StructDescriptor
    ): IStructuralTypeMirrorBlueprintMd {
        val builder = StructuralTypeMirrorBlueprintMdBuilder.create()
        builder.setTypeMirrorHolder(TypeMirrorHolder(blueprint))
        return builder.build()
    }
}
