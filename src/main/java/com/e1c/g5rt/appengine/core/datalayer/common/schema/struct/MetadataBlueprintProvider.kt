/*
 * Finds the blueprint metadata for a type by its per-type key path and converts it with
 * BlueprintFactory. Nothing is cached, so each call builds a new blueprint.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct

import com.e1c.g5.datalayer.typemirrors.g5.IStructuralTypeMirrorBlueprintProvider
import com.e1c.g5.datalayer.typemirrors.g5.StructuralTypeMirrorBlueprint
import com.e1c.g5rt.appengine.core.mdd.common.IValueFactory
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProviderWithDeps
import com.e1c.g5rt.types.IG5Type

/**
 * Поставщик схем из метаданных.
 */
class MetadataBlueprintProvider(
    private val metadataProvider: IRtMetadataProviderWithDeps
) : IStructuralTypeMirrorBlueprintProvider {

    override fun findBlueprint(type: IG5Type): StructuralTypeMirrorBlueprint? {
        // Missing metadata gives null, so a CompositeBlueprintProvider can fall through to its
        // next provider.
        val md = metadataProvider.findRtMetadata(
                    BlueprintKeys.blueprintKey(type).path,
                    IStructuralTypeMirrorBlueprintMd::class.java
                ) ?: return null

        val blueprint = md.blueprint()

        // The default value factory is used here, the same one the built-in BlueprintProvider
        // uses.
        return BlueprintFactory.buildBlueprint(blueprint, IValueFactory.DefaultValueFactory.INSTANCE)
    }
}
