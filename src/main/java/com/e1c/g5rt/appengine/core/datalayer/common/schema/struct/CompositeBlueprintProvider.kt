/*
 * Combines several blueprint providers behind one lookup and asks them in the order of the list.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct

import com.e1c.g5.datalayer.typemirrors.g5.IStructuralTypeMirrorBlueprintProvider
import com.e1c.g5.datalayer.typemirrors.g5.StructuralTypeMirrorBlueprint
import com.e1c.g5rt.types.IG5Type

/**
 * Создать агрегированный поставщик схем.
 *
 * @property providers Список поставщиков, в порядке выставления приоритета.
 */
class CompositeBlueprintProvider(
    private val providers: List<IStructuralTypeMirrorBlueprintProvider>
) : IStructuralTypeMirrorBlueprintProvider {

    override fun findBlueprint(type: IG5Type): StructuralTypeMirrorBlueprint? {
        // The first non-null result is returned, and later providers are not asked. An empty list,
        // or a list where every provider misses, gives null.
        for (provider in providers) {
            val result = provider.findBlueprint(type)
            if (result != null) {
                return result
            }
        }
        return null
    }
}
