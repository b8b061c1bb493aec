// Stand-in for the platform module datalayer.typemirrors.g5.
package com.e1c.g5.datalayer.typemirrors.g5

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.typemirrors.StructuralTypeFieldRestriction
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5rt.types.IG5Type

/**
 * The shape of a structural type: its fields and the view that stores it.
 */
class StructuralTypeMirrorBlueprint(
    val type: IG5Type,
    val fields: List<Field>,
    val viewName: LongName?,
    val typeRestrictions: List<StructuralTypeFieldRestriction>
) {
    class Field(
        val name: ShortName,
        val nameRu: ShortName,
        val typeDomain: TypeDomain,
        val restrictions: List<StructuralTypeFieldRestriction>,
        val defaultValueProducer: (() -> Any?)?
    )
}
