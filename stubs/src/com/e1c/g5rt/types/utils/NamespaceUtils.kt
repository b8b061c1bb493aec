// Stand-in for the platform module com.e1c.g5rt.types.
package com.e1c.g5rt.types.utils

/**
 * Namespaces and the full-name format "namespace::name" that every name of the platform uses;
 * a name without a namespace is written alone.
 */
object NamespaceUtils {
    private const val SEPARATOR = "::"

    @JvmField
    val SYS_NAMESPACE_TERM: NamespaceTerm = NamespaceTerm.create("sys", "sys")

    @JvmField
    val SYS_NAMESPACE: NamespaceTerm = SYS_NAMESPACE_TERM

    @JvmField
    val STD_NAMESPACE_TERM: NamespaceTerm = NamespaceTerm.create("std", "std")

    /** The namespace (empty when there is none) and the name of a full name. */
    @JvmStatic
    fun splitFullName(fullName: String): kotlin.Pair<String, String> {
        val at = fullName.lastIndexOf(SEPARATOR)
        return if (at < 0) "" to fullName else fullName.substring(0, at) to fullName.substring(at + SEPARATOR.length)
    }

    @JvmStatic
    fun joinFullName(namespace: String, name: String): String =
        if (namespace.isEmpty()) name else namespace + SEPARATOR + name

    /** A [QName] for a qualified full name, else the plain name as a String. */
    @JvmStatic
    fun parseFullName(fullName: String): Any {
        val (namespace, name) = splitFullName(fullName)
        return if (namespace.isEmpty()) name else QName(Namespace(namespace), name)
    }
}
