/*
 * Reads a temp-table section: an optional own name, then an enabled flag, in that stream order.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5rt.utils.common.Term

class TempTableInfo(reader: MetadataReader) {
    val ownName: Term? = reader.getConditional(TempTableOwnNameReader(reader))
    val isEnabled = reader.boolean
}
