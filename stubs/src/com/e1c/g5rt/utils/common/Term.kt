// Stand-in for the platform module com.e1c.g5rt.utils.common.
package com.e1c.g5rt.utils.common

/**
 * A name in English and in Russian.
 */
data class Term(private val en: String, private val ru: String) {
    fun en(): String = en

    fun ru(): String = ru

    companion object {
        @JvmStatic
        fun term(name: String): Term = Term(name, name)

        @JvmStatic
        fun term(en: String, ru: String): Term = Term(en, ru)
    }
}
