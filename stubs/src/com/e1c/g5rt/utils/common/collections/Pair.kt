// Stand-in for the platform module com.e1c.g5rt.utils.common.
package com.e1c.g5rt.utils.common.collections

data class Pair<A, B>(val first: A, val second: B)
