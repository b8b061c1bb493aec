// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.utils

/**
 * A namespace in English and in Russian.
 */
data class NamespaceTerm(private val en: Namespace, private val ru: Namespace) {
    fun en(): Namespace = en

    fun ru(): Namespace = ru

    companion object {
        @JvmStatic
        fun create(en: String, ru: String): NamespaceTerm = NamespaceTerm(Namespace(en), Namespace(ru))
    }
}
