// Stand-in for the platform module datalayer.typemirrors.g5.
package com.e1c.g5.datalayer.typemirrors.g5

import com.e1c.g5rt.types.IG5Type

interface IStructuralTypeMirrorBlueprintProvider {
    fun findBlueprint(type: IG5Type): StructuralTypeMirrorBlueprint?
}
