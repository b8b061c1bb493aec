package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.misc.metadata.MetadataReader

internal class SortFieldsReader(private val loadReader: MetadataReader) : () -> List<ShortName> {
    override fun invoke(): List<ShortName> {
        val sortFields = ArrayList<ShortName>()
        // Walk the nested entries and collect the short name of each one
        val itemReader = MetadataReader(loadReader.iterableAsIs.iterator())
        // Stops when the nested entries run out. No entries gives an empty list, not null.
        while (itemReader.hasNext()) {
            sortFields.add(itemReader.shortName)
        }
        return sortFields
    }
}
