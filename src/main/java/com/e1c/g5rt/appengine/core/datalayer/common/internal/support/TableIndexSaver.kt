/*
 * Writes a TableIndexData in the VER1 layout: English name, Russian name, one nested container of
 * field names, and the uniqueness flag. It writes no trailing string, so its output is only
 * readable as VER1 or later.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.metadata.MetadataSaver
import com.e1c.g5.datalayer.misc.metadata.MetadataWriter
import com.e1c.g5.datalayer.views.impl.TableIndexData

object TableIndexSaver : MetadataSaver<TableIndexData, TableIndexMdVersion>(TableIndexMdVersion::class.java) {
    override fun MetadataWriter.save(data: TableIndexData) {
        put(data.name)
        put(data.nameRu)

        // The field names go into a separate writer so that they form one nested element, and
        // TableIndexLoader walks that element until it is exhausted.
        val subWriter = MetadataWriter()
        for (fName in data.fieldNames) {
            subWriter.put(fName)
        }
        putIterableAsIs(subWriter.container)

        put(data.isUnique)
    }
}
