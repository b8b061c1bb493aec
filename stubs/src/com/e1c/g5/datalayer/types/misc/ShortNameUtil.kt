// Stand-in for the platform module datalayer.types.
package com.e1c.g5.datalayer.types.misc

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.types.utils.Namespace
import com.e1c.g5rt.types.utils.NamespaceUtils
import com.e1c.g5rt.types.utils.QName

object ShortNameUtil {
    @JvmStatic
    fun stdEnName(name: String): ShortName = ShortName.fromParts(NamespaceUtils.STD_NAMESPACE_TERM.en().asString(), name)

    @JvmStatic
    fun stdRuName(name: String): ShortName = ShortName.fromParts(NamespaceUtils.STD_NAMESPACE_TERM.ru().asString(), name)

    @JvmStatic
    fun sysEnName(name: String): ShortName = ShortName.fromParts(NamespaceUtils.SYS_NAMESPACE_TERM.en().asString(), name)
}

fun ShortName.Companion.stdEnName(name: String): ShortName = ShortNameUtil.stdEnName(name)

fun ShortName.Companion.fromQName(name: QName): ShortName = fromParts(name.namespace.asString(), name.name)

fun LongName.Companion.fromQName(name: QName): LongName = fromParts(name.namespace.asString(), name.name)

fun LongName.Companion.fromParts(namespace: Namespace, name: String): LongName = fromParts(namespace.asString(), name)

val LongName.qName: QName
    get() = QName(Namespace(namespace), namePlain)
