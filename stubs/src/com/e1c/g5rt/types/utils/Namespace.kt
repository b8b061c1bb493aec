// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.utils

data class Namespace(private val value: String) {
    fun asString(): String = value

    override fun toString(): String = value
}
