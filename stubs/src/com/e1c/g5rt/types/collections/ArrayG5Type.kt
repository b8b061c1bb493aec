// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.collections

import com.e1c.g5rt.types.IG5Type

/**
 * An array whose items are of the given types.
 */
data class ArrayG5Type(val itemTypes: Set<IG5Type>) : IG5Type {
    override fun toString(): String = "Array<${itemTypes.joinToString("|")}>"

    companion object {
        @JvmStatic
        fun specialize(itemTypes: Set<IG5Type>): ArrayG5Type = ArrayG5Type(LinkedHashSet(itemTypes))
    }
}
