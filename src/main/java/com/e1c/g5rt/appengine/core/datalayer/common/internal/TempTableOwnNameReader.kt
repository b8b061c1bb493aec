/*
 * Defers reading a Term: each invocation returns the held MetadataReader's term at that moment.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5rt.utils.common.Term

internal class TempTableOwnNameReader(private val loadReader: MetadataReader) : () -> Term {
    override fun invoke(): Term {
        return loadReader.term
    }
}
