// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types

/**
 * An ordered set of types.
 */
class G5TypeSet private constructor(private val types: Set<IG5Type>) : Set<IG5Type> by types {

    override fun equals(other: Any?): Boolean = other is G5TypeSet && types == other.types

    override fun hashCode(): Int = types.hashCode()

    override fun toString(): String = types.toString()

    companion object {
        @JvmStatic
        fun typeSet(types: Iterable<IG5Type>): G5TypeSet = G5TypeSet(LinkedHashSet(types.toList()))

        @JvmStatic
        fun typeSet(vararg types: IG5Type): G5TypeSet = typeSet(types.asList())
    }
}
