/*
 * Serializes a type qualifier as a TypeQualifierMarker ordinal followed by the fields of its
 * concrete class. The field order in each branch has to match TypeQualifierLoader.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataSaver
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter
import com.e1c.g5.datalayer.types.BytesTypeQualifier
import com.e1c.g5.datalayer.types.ITypeQualifier
import com.e1c.g5.datalayer.types.NumberTypeQualifier
import com.e1c.g5.datalayer.types.StringTypeQualifier

object TypeQualifierSaver : MetadataSaver<ITypeQualifier, TypeQualifierMdVersion>(TypeQualifierMdVersion::class.java) {
    override fun MetadataWriter.save(data: ITypeQualifier) {
        // Subtype checks pick the marker, so each supported class writes a distinct ordinal first.
        if (data is BytesTypeQualifier) {
            put(TypeQualifierMarker.BYTES.ordinal)
            put(data.length)
            put(data.fixed)
        } else if (data is NumberTypeQualifier) {
            put(TypeQualifierMarker.NUMBER.ordinal)
            put(data.integerPartLength)
            put(data.fractionalPartLength)
        } else if (data is StringTypeQualifier) {
            put(TypeQualifierMarker.STRING.ordinal)
            // The case-sensitivity flag is always written after the length, so string qualifiers
            // are saved in the VER1 layout.
            put(data.length)

            //new in VER1
            put(data.caseSensitive)
        } else {
            // Qualifier classes other than these three cannot be saved.
            throw UnsupportedOperationException()
        }
    }
}
