// Stand-in for the platform module com.e1c.g5rt.utils.common.
package com.e1c.g5rt.utils.common.collections

object G5Lists {
    @JvmStatic
    fun <T> concat(first: List<T>, second: List<T>): List<T> = first + second
}
