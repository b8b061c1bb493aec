/*
 * Defers reading a short name: each invocation asks the held MetadataReader for its shortName at
 * that moment.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.misc.metadata.MetadataReader

internal class PresentationFieldNameReader(private val loadReader: MetadataReader) : () -> ShortName {
    override fun invoke(): ShortName {
        return loadReader.shortName
    }
}
