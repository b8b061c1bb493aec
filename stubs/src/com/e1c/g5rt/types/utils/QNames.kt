// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.utils

import com.e1c.g5rt.utils.common.Term

/**
 * A qualified name in English and in Russian.
 */
data class QNames(val namespace: NamespaceTerm, val name: Term) {
    fun en(): QName = QName(namespace.en(), name.en())

    fun ru(): QName = QName(namespace.ru(), name.ru())

    companion object {
        @JvmStatic
        fun create(namespace: NamespaceTerm, name: Term): QNames = QNames(namespace, name)

        @JvmStatic
        fun inSys(name: String): QNames = QNames(NamespaceUtils.SYS_NAMESPACE_TERM, Term.term(name))
    }
}
