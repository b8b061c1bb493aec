// Stand-in for the platform module datalayer.types.
package com.e1c.g5.datalayer.types

import com.e1c.g5rt.types.IG5Type

/**
 * The types that a value may have, with at most one qualifier of each kind.
 */
class TypeDomain @JvmOverloads constructor(types: Set<IG5Type>, qualifiers: Collection<*> = emptyList<ITypeQualifier>()) {

    val types: Set<IG5Type> = LinkedHashSet(types)

    val typesSet: Set<IG5Type>
        get() = types

    val qualifiers: Map<Class<*>, ITypeQualifier> = qualifiers.associate { (it as ITypeQualifier).javaClass to it }

    fun numberQualifier(): NumberTypeQualifier =
        qualifiers[NumberTypeQualifier::class.java] as NumberTypeQualifier? ?: error("No number qualifier in $this")

    override fun equals(other: Any?): Boolean =
        other is TypeDomain && types == other.types && qualifiers == other.qualifiers

    override fun hashCode(): Int = 31 * types.hashCode() + qualifiers.hashCode()

    override fun toString(): String = "TypeDomain($types, ${qualifiers.values})"

    companion object {
        @JvmStatic
        fun create(types: Set<IG5Type>, qualifiers: Collection<ITypeQualifier>): TypeDomain = TypeDomain(types, qualifiers)

        @JvmStatic
        fun create(type: IG5Type): TypeDomain = TypeDomain(setOf(type))
    }
}
