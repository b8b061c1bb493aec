// Stand-in for the platform module com.e1c.g5rt.appengine.core.rtmetadata.api.
package com.e1c.g5rt.appengine.core.rtmetadata.api

import com.e1c.g5rt.appengine.core.mdd.model.id.MetadataKey
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata

/**
 * Reads the runtime metadata tree.
 */
interface IRtMetadataProvider {
    fun <T : IRtMetadata> findRtMetadata(key: MetadataKey<T>): T?

    fun <T : IRtMetadata> findRtMetadata(path: RtMetadataPath, type: Class<T>): T?

    /** The records of [key]'s type that lie directly under its path. */
    fun <T : IRtMetadata> getChildObjects(key: MetadataKey<T>): List<RtMetadataEntry<T>>

    /** The records of [type] that lie directly under [path]. */
    fun <T : IRtMetadata> getChildObjects(path: RtMetadataPath, type: Class<T>): List<RtMetadataEntry<T>>
}
