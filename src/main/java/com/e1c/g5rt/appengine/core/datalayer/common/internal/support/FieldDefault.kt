/*
 * Reads a field's default from view-field metadata, choosing the layout by FieldMdVersion. It may
 * first read an expression string, then a default encoded by version: a DefaultValue object at
 * VER5, a kind tag plus data at VER2..VER4, or a raw value wrapped by ValueFactory at INIT and
 * VER1. Identity fields read no default data at VER2..VER5.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue
import com.e1c.g5rt.appengine.core.mdd.common.value.ValueFactory
import kotlin.jvm.internal.Ref

internal class FieldDefault(version: FieldMdVersion, reader: MetadataReader, isIdentityField: Boolean, tableDataExpression: Ref.ObjectRef<String>) {
    /**
     * Property initializers run in declaration order, so for INIT..VER3 this string is consumed
     * before any default data.
     */
    val expression = when(version) {
        in FieldMdVersion.INIT..FieldMdVersion.VER3 -> reader.string
        else -> null
    }
    // An expression default is passed back through tableDataExpression and yields no value
    val value = when (version) {
        FieldMdVersion.VER5 -> {
            // Nothing is read for an identity field here, so the stream position stays at the next
            // section.
            if (isIdentityField) null
            else reader.anyAsIs as? DefaultValue
        }
        in FieldMdVersion.VER2..FieldMdVersion.VER4 -> {
            if (isIdentityField) {
                null
            } else {
                // The stored int is a DefaultValueType ordinal (0 None, 1 Value, 2 Expression);
                // any other number throws ArrayIndexOutOfBoundsException.
                when (DefaultValueType.values()[reader.int]) {
                    DefaultValueType.None -> null
                    DefaultValueType.Value -> reader.anyAsIs?.let { ValueFactory.create(it) }
                    DefaultValueType.Expression -> { tableDataExpression.element = reader.string; null }
                }
            }
        }
        else -> reader.anyAsIs?.let { ValueFactory.create(it) }
    }
}
