// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.common.
package com.e1c.g5rt.appengine.core.mdd.common.value

object ValueFactory {
    @JvmStatic
    fun create(value: Any): DefaultValue = DefaultValue(value)

    /** [value] itself when it is a [DefaultValue] already, else a default value holding it. */
    @JvmStatic
    fun toDefaultValue(value: Any?): DefaultValue = value as? DefaultValue ?: DefaultValue(value)
}
