// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.base

import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.IG5Type

class UndefinedG5Type private constructor() : IG5Type {
    override fun toString(): String = "Undefined"

    companion object {
        @JvmField
        val INSTANCE = UndefinedG5Type()

        @JvmStatic
        fun typeSet(): G5TypeSet = G5TypeSet.typeSet(INSTANCE)
    }
}
