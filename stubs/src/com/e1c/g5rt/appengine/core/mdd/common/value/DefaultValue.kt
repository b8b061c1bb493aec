// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.common.
package com.e1c.g5rt.appengine.core.mdd.common.value

/**
 * A default value as metadata stores it.
 */
class DefaultValue(val value: Any?) {
    fun isValueEquals(other: DefaultValue): Boolean = value == other.value

    fun valueHashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "DefaultValue($value)"
}
