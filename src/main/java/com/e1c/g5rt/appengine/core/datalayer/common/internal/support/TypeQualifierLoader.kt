/*
 * Decodes one type qualifier. It reads an int marker that selects the bytes, number or string
 * form, then reads that form's fields. The string form gains a case-sensitivity flag from VER1 on.
 * Fields are read in the same order TypeQualifierSaver writes them.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataLoader
import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5.datalayer.types.BytesTypeQualifier
import com.e1c.g5.datalayer.types.ITypeQualifier
import com.e1c.g5.datalayer.types.NumberTypeQualifier
import com.e1c.g5.datalayer.types.StringTypeQualifier

object TypeQualifierLoader : MetadataLoader<ITypeQualifier, TypeQualifierMdVersion>(TypeQualifierMdVersion::class.java) {
    override fun MetadataReader.load(version: TypeQualifierMdVersion): ITypeQualifier {
        // The marker is a TypeQualifierMarker ordinal, so reordering that enum would change how
        // stored data is read.
        val markerId = getInt()
        return if (markerId == TypeQualifierMarker.BYTES.ordinal) {
            val length = getInt()
            val fixed = getBoolean()
            BytesTypeQualifier(length, fixed)
        } else if (markerId == TypeQualifierMarker.NUMBER.ordinal) {
            // For a number qualifier the integer length comes first and the fractional length
            // second. For example, the values 2, 10, 2 give NumberTypeQualifier(10, 2).
            val integerLength = getInt()
            val fractionalLength = getInt()
            NumberTypeQualifier(integerLength, fractionalLength)
        } else if (markerId == TypeQualifierMarker.STRING.ordinal) {
            val length = getInt()

            //new in VER1
            val caseSensitive = if (version >= TypeQualifierMdVersion.VER1) getBoolean() else false

            // Data older than VER1 holds no flag here, so those string qualifiers load as
            // case-insensitive.
            StringTypeQualifier.create(length, caseSensitive)
        } else {
            // Any marker outside the three handled ordinals stops loading with an exception.
            throw UnsupportedOperationException()
        }
    }
}
