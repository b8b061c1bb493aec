/*
 * Reads a view's extended section, whose layout changes by version: short names before VER2, a
 * label before VER3, a list of indexes in every version, and a temp-table section from VER6.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.internal.support.TableIndexLoader

class ViewExtendedData(version: ViewMdVersion, reader: MetadataReader) {
    /**
     * Kept as a set, so duplicate short names collapse; from VER2 on the loader reads them ahead
     * of this section instead.
     */
    val shortNames = if (version < ViewMdVersion.VER2) {
        val shortNameList = mutableSetOf<ShortName>()
        val shortNameReader = MetadataReader(reader.iterableAsIs.iterator())
        while (shortNameReader.hasNext()) {
            shortNameList.add(shortNameReader.shortName)
        }
        shortNameList
    } else null
    val label = if (version < ViewMdVersion.VER3) reader.string else null
    val indexes: MutableList<TableIndexData>

    /**
     * Property initializers and this block run in declaration order, which matches the stream
     * order, so moving any of them would misread the data.
     */
    init {
        indexes = mutableListOf()
        val indexReader = MetadataReader(reader.iterableAsIs.iterator())
        while (indexReader.hasNext()) {
            indexes += TableIndexLoader.loadFromIterable(indexReader.iterableAsIs)
        }
    }

    val tempTable = if (version < ViewMdVersion.VER6) null else reader.getConditional(TempTableInfoReader(reader))
}
