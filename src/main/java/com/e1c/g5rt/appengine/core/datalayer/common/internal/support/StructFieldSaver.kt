/*
 * Writes a StructField in the order StructFieldLoader reads it: name, nameRu, the type domain as a
 * nested iterable, restrictions as a nested iterable, then the default value. The same layout is
 * written every time.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataSaver
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructField

internal object StructFieldSaver : MetadataSaver<StructField, StructuralTypeMirrorBlueprintFieldMdVersion>(StructuralTypeMirrorBlueprintFieldMdVersion::class.java) {
    override fun MetadataWriter.save(data: StructField) {
        put(data.name)
        put(data.nameRu)
        putAnyAsIs(TypeDomainSaver.saveToIterable(data.typeDomain))
        // Restrictions go into a separate writer so that they land as one nested container the
        // loader can walk.
        val restrictionWriter = MetadataWriter()
        for (restriction in data.restrictions) {
            restrictionWriter.putAnyAsIs(restriction)
        }
        putIterableAsIs(restrictionWriter.container)
        putAnyAsIs(data.defaultValue)
    }
}
