/*
 * Writes a view field as name, localized name and type domain, then three flagged sections for
 * default, expression text and array item domain. Each subclass check writes true plus its data or
 * just false. A field that is none of the three writes three false flags and loads back as plain
 * FieldMetadata.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataSaver
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ArrayFieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ExpressionFieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.TableFieldMetadata

internal object ViewFieldSaver : MetadataSaver<FieldMetadata, FieldMdVersion>(FieldMdVersion::class.java) {

    override fun MetadataWriter.save(data: FieldMetadata) {
        put(data.name)
        put(data.localizedName)
        putAnyAsIs(TypeDomainSaver.saveToIterable(data.typeDomain))

        // Each variant is written as a presence flag followed by its data
        if (data is TableFieldMetadata) {
            // The section order default, expression, array must match the getConditional calls in
            // ViewFieldLoader.
            put(true); putAnyAsIs(data.defaultValue)
        } else put(false)

        if (data is ExpressionFieldMetadata) {
            put(true); put(data.expressionText)
        } else put(false)

        if (data is ArrayFieldMetadata) {
            put(true); putAnyAsIs(TypeDomainSaver.saveToIterable(data.itemTypeDomain))
        } else put(false)
    }
}
