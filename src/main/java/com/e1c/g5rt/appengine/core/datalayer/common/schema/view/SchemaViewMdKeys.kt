/*
 * Builds metadata keys and paths for schema views, all rooted at one fixed key named by VIEW_NAME.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view

import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd
import com.e1c.g5rt.appengine.core.mdd.model.id.MetadataKey
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.types.IG5Type

object SchemaViewMdKeys {
    private const val VIEW_NAME = "SchemaView"

    // Root key under which the main view metadata of every type is registered
    private val MAIN_VIEW_MD_KEY: MetadataKey<IViewMd> = MetadataKey(IViewMd::class.java, VIEW_NAME)

    @JvmField
    val MAIN_VIEW_PATH: RtMetadataPath = MAIN_VIEW_MD_KEY.path

    /**
     * Both helpers start from MAIN_VIEW_MD_KEY, so per-type keys and string-based paths fall under
     * the same root path.
     */
    @JvmStatic
    fun mainViewKey(type: IG5Type): MetadataKey<IViewMd> {
        return MAIN_VIEW_MD_KEY.createChild(type)
    }

    @JvmStatic
    fun mainViewPath(mdKey: String): RtMetadataPath {
        return MAIN_VIEW_MD_KEY.path.createChildPath(mdKey)
    }
}
