// Stand-in for the platform module datalayer.misc.
package com.e1c.g5.datalayer.misc

import com.e1c.g5rt.types.utils.NamespaceUtils
import com.e1c.g5rt.types.utils.QNames

/**
 * The name of a view: a plain name, qualified by a namespace or not.
 */
data class LongName(val namespace: String, val namePlain: String) {
    val fullName: String
        get() = NamespaceUtils.joinFullName(namespace, namePlain)

    val isNameValidId: Boolean
        get() = VALID_ID.matches(namePlain)

    fun isQualified(): Boolean = namespace.isNotEmpty()

    override fun toString(): String = fullName

    companion object {
        private val VALID_ID = Regex("[\\p{L}_][\\p{L}\\p{Nd}_]*")

        @JvmStatic
        fun fromString(fullName: String): LongName {
            val (namespace, name) = NamespaceUtils.splitFullName(fullName)
            return LongName(namespace, name)
        }

        @JvmStatic
        fun fromParts(namespace: String, name: String): LongName = LongName(namespace, name)
    }
}

/**
 * The name that [name] has inside its owner: in the owner's namespace, prefixed by the owner's English name.
 */
fun appendEnOwnerName(ownerName: QNames, name: LongName): LongName {
    val owner = ownerName.en()
    return LongName.fromParts(owner.namespace.asString(), owner.name + "." + name.namePlain)
}
