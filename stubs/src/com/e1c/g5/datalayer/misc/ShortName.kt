// Stand-in for the platform module datalayer.misc.
package com.e1c.g5.datalayer.misc

import com.e1c.g5rt.types.utils.NamespaceUtils

/**
 * The name of a field or an index: a plain name in a namespace.
 */
data class ShortName(val namespace: String, val namePlain: String) {
    val fullName: String
        get() = NamespaceUtils.joinFullName(namespace, namePlain)

    override fun toString(): String = fullName

    companion object {
        @JvmStatic
        fun fromString(fullName: String): ShortName {
            val (namespace, name) = NamespaceUtils.splitFullName(fullName)
            return ShortName(namespace, name)
        }

        @JvmStatic
        fun fromParts(namespace: String, name: String): ShortName = ShortName(namespace, name)
    }
}
