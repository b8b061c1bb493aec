/*
 * Defers building a TempTableInfo from the held MetadataReader; each invocation constructs a new
 * instance.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.metadata.MetadataReader

internal class TempTableInfoReader(private val loadReader: MetadataReader) : () -> TempTableInfo {
    override fun invoke(): TempTableInfo {
        return TempTableInfo(loadReader)
    }
}
