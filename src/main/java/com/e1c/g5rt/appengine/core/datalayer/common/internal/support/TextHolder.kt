/*
 * Reads one string from the reader; ViewFieldLoader uses it as expression text.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataReader

internal class TextHolder(reader: MetadataReader) {
    val text = reader.string
}
