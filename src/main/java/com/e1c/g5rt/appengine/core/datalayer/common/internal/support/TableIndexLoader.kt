/*
 * Reads a TableIndexData from a metadata stream. The layout depends on TableIndexMdVersion: before
 * VER1 the stream holds no names and has one trailing string, and from VER1 on it starts with
 * English and Russian names. The field names always sit in one nested container, followed by a
 * uniqueness flag.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.support

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.misc.metadata.MetadataLoader
import com.e1c.g5.datalayer.misc.metadata.MetadataReader
import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5.datalayer.views.impl.TableIndexData
import java.util.concurrent.atomic.AtomicInteger

object TableIndexLoader : MetadataLoader<TableIndexData, TableIndexMdVersion>(TableIndexMdVersion::class.java) {

    /**
     * The counter is shared by every load in the process and is never reset, so the generated
     * names depend on how many pre-VER1 indexes were loaded before this one.
     */
    private val indexCounter = AtomicInteger(0)

    override fun MetadataReader.load(version: TableIndexMdVersion): TableIndexData {
        val fName: ShortName
        val fNameRu: ShortName
        // For example, the third pre-VER1 index loaded gets the base name "IDX3" for both its
        // English and Russian names.
        if (version < TableIndexMdVersion.VER1) {
            val name = "IDX${indexCounter.incrementAndGet()}"
            fName = ShortNameUtil.stdEnName(name)
            fNameRu = ShortNameUtil.stdRuName(name)
        } else {
            // English is read first and Russian second, which matches the order in
            // TableIndexSaver.
            fName = getShortName()
            fNameRu = getShortName()
        }

        val fieldNames = mutableListOf<ShortName>()
        val fieldNamesReader = MetadataReader(iterableAsIs.iterator())
        while (fieldNamesReader.hasNext()) {
            fieldNames += fieldNamesReader.getShortName()
        }

        // The uniqueness flag comes after the field list in every version.
        val fUnique = getBoolean()

        if (version < TableIndexMdVersion.VER1) {
            // older versions store an extra string that is skipped
            getString()
        }

        return TableIndexData(
            fName, fNameRu, fieldNames,
            fUnique
        )
    }
}
