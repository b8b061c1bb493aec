// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.base

import com.e1c.g5rt.types.IG5Type

class NullG5Type private constructor() : IG5Type {
    override fun toString(): String = "Null"

    companion object {
        @JvmField
        val INSTANCE = NullG5Type()

        /** The single value of the Null type. */
        @JvmField
        val VALUE_INSTANCE: Any = object {
            override fun toString(): String = "Null"
        }
    }
}
