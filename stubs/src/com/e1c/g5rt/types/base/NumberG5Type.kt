// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.base

import com.e1c.g5rt.types.IG5Type

class NumberG5Type private constructor() : IG5Type {
    override fun toString(): String = "Number"

    companion object {
        @JvmField
        val INSTANCE = NumberG5Type()
    }
}
