/*
 * Writes a StructDescriptor into a metadata stream: the type, then one nested container with one
 * serialized field per element, then a flagged optional view name. StructuralTypeMirrorLoader
 * reads these values back in the same order.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataSaver
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter
import com.e1c.g5.datalayer.types.misc.metadata.put
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructDescriptor

object StructuralTypeMirrorSaver :
    MetadataSaver<StructDescriptor, StructuralTypeMirrorBlueprintMdVersion>(StructuralTypeMirrorBlueprintMdVersion::class.java) {
    override fun MetadataWriter.save(data: StructDescriptor) {
        put(data.type)

        // The fields are collected in their own writer so that they become a single nested
        // element, which lets the loader loop over them without knowing how many there are.
        val fieldsWriter = MetadataWriter()
        data.fields.forEach {
            fieldsWriter.putIterableAsIs(StructFieldSaver.saveToIterable(it))
        }
        putIterableAsIs(fieldsWriter.container)

        // The flag comes before the name, so a null name costs only a single false value.
        val name = data.viewName
        if (name != null) {
            put(true)
            put(name)
        } else {
            put(false)
        }
    }
}
