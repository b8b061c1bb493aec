/*
 * Serializes a VirtualParameter into a MetadataWriter as a fixed sequence: English name, a flag
 * and the Russian name, the Value kind ordinal, the types, the required flag and the default
 * value. A reader has to consume the fields in this same order.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataSaver
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter
import com.e1c.g5.datalayer.types.misc.metadata.put
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualParameter

object VirtualViewParameterMetadataSaver :
    MetadataSaver<VirtualParameter, VirtualViewParameterMdVersion>(VirtualViewParameterMdVersion::class.java) {
    override fun MetadataWriter.save(data: VirtualParameter) {
        put(data.name.en())

        // The Russian name is written only when it differs from the English one
        if (data.name.ru() != data.name.en()) {
            put(true)
            put(data.name.ru())
        } else {
            put(false)
        }

        put(ParameterType.Value.ordinal)
        // The types go into a separate writer first, so they are written to the output as one
        // nested container.
        val typesWriter = MetadataWriter()
        for (type in data.type) {
            typesWriter.put(type)
        }
        putIterableAsIs(typesWriter.container)

        put(data.required)
        putAnyAsIs(data.defaultValue)
    }
}
