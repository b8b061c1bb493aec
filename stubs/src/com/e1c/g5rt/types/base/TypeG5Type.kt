// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.base

import com.e1c.g5rt.types.IG5Type

class TypeG5Type private constructor() : IG5Type {
    override fun toString(): String = "Type"

    companion object {
        @JvmField
        val INSTANCE = TypeG5Type()
    }
}
