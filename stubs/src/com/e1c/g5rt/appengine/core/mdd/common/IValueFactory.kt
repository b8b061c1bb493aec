// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.common.
package com.e1c.g5rt.appengine.core.mdd.common

import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue

/**
 * Makes runtime values from default values stored in metadata.
 */
interface IValueFactory {
    fun createValue(defaultValue: DefaultValue): Any?

    /** Makes the stored value itself. */
    class DefaultValueFactory private constructor() : IValueFactory {
        override fun createValue(defaultValue: DefaultValue): Any? = defaultValue.value

        companion object {
            @JvmField
            val INSTANCE = DefaultValueFactory()
        }
    }
}
