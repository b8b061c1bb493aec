/*
 * Rebuilds a StructDescriptor from a metadata stream in the order StructuralTypeMirrorSaver writes
 * it: the type, then one nested container of fields, then an optional view name. Each field is a
 * further nested container, which StructFieldLoader decodes. Reading must follow this order
 * exactly, because the reader is sequential.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.metadata.MetadataLoader
import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5.datalayer.types.misc.metadata.getType
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructDescriptor
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructField

object StructuralTypeMirrorLoader :
    MetadataLoader<StructDescriptor, StructuralTypeMirrorBlueprintMdVersion>(StructuralTypeMirrorBlueprintMdVersion::class.java) {
    override fun MetadataReader.load(version: StructuralTypeMirrorBlueprintMdVersion): StructDescriptor {
        val type = getType()

        val fields = mutableListOf<StructField>()
        // The fields arrive as one nested iterable, so a separate reader walks it. Each element is
        // itself an iterable holding one field, and the loop runs until that nested reader is
        // exhausted.
        val fieldsReader = MetadataReader(iterableAsIs.iterator())
        while (fieldsReader.hasNext()) {
            fields += StructFieldLoader.loadFromIterable(fieldsReader.iterableAsIs)
        }

        // The saver writes a boolean flag and then the name only when the flag is true, so this
        // reads the optional name that matches that layout.
        val name = getConditional<LongName> { getLongName() }

        return StructDescriptor(
            type,
            fields,
            name,
        )
    }
}
