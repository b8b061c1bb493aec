// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.utils

data class QName(val namespace: Namespace, val name: String) {
    val fullName: String
        get() = NamespaceUtils.joinFullName(namespace.asString(), name)

    override fun toString(): String = fullName
}
