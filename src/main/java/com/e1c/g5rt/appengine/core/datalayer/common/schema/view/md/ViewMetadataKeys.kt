/*
 * Builds IViewMd metadata keys as children of a fixed TT_VIEW root key, one child per table.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5rt.appengine.core.mdd.model.id.MetadataKey
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.types.utils.QNames

internal object ViewMetadataKeys {

    private val rootPath: RtMetadataPath = RtMetadataPath("TT_VIEW")
    private val rootKey: MetadataKey<IViewMd> = MetadataKey(IViewMd::class.java, rootPath)

    fun viewKey(tableName: QNames): MetadataKey<IViewMd> {
        // Only the English full name is used, so two tables whose English names match share a key.
        return rootKey.createChild(
            tableName.en().fullName
        )
    }

}
