/*
 * Builds the blueprints of built-in structural types once, at construction, from every injected
 * SchemaTypeProvider, using the default value factory. Lookups are then answered from the
 * resulting map, without rebuilding anything.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct

import com.e1c.g5.datalayer.typemirrors.g5.IStructuralTypeMirrorBlueprintProvider
import com.e1c.g5.datalayer.typemirrors.g5.StructuralTypeMirrorBlueprint
import com.e1c.g5rt.appengine.core.commons.di.DiComponent
import com.e1c.g5rt.appengine.core.datalayer.common.spi.SchemaTypeProvider
import com.e1c.g5rt.appengine.core.mdd.common.IValueFactory
import com.e1c.g5rt.types.IG5Type
import javax.inject.Inject

/**
 * Реализация поставщика схем встроенных структурных типов.
 */
@DiComponent
class BlueprintProvider @Inject constructor(
    typeProviders: Set<SchemaTypeProvider>
) : IStructuralTypeMirrorBlueprintProvider {

    private val blueprints: HashMap<IG5Type, StructuralTypeMirrorBlueprint>

    init {
        blueprints = HashMap<IG5Type, StructuralTypeMirrorBlueprint>(typeProviders.size)
        for (provider in typeProviders) {
            val structDesc = provider.getStructMd()
            val prevBlueprint = blueprints.put(
                provider.getType(),
                BlueprintFactory.buildBlueprint(structDesc, IValueFactory.DefaultValueFactory.INSTANCE))
            // Two providers reporting the same type make construction fail, so there is never a
            // silent override between built-in types.
            if (prevBlueprint != null) {
                error("Duplicate builtin blueprint for type: ${provider.getType()}")
            }
        }
    }

    override fun findBlueprint(type: IG5Type): StructuralTypeMirrorBlueprint? {
        // A type that no SchemaTypeProvider declared gives null.
        return blueprints.get(type)
    }
}
