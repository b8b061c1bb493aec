/*
 * Describes a view field computed from an expression, adding the expression text to the base name
 * and type data.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.TypeDomain

/**
 * Расширенные метаданные аттрибута Вью, представляющего выражение
 */
class ExpressionFieldMetadata(
    name: ShortName,
    nameRu: ShortName,
    typeDomain: TypeDomain,
    val expressionText: String
) : FieldMetadata(name, nameRu, typeDomain) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ExpressionFieldMetadata) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }

        // Two fields with the same names and type domain but different expression text are
        // unequal, and hashCode mixes in the text the same way.
        return expressionText == other.expressionText
    }

    override fun hashCode(): Int {
        return 31 * super.hashCode() + expressionText.hashCode()
    }
}
