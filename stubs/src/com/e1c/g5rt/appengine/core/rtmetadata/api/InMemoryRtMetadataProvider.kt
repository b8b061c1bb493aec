// Stand-in for the platform module com.e1c.g5rt.appengine.core.rtmetadata.api.
package com.e1c.g5rt.appengine.core.rtmetadata.api

import com.e1c.g5rt.appengine.core.mdd.model.id.MetadataKey
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata

/**
 * Stands in for the platform's runtime metadata store: the records that its callers put, kept in memory by path.
 */
class InMemoryRtMetadataProvider : IRtMetadataProviderWithDeps {
    private val records = LinkedHashMap<RtMetadataPath, IRtMetadata>()

    fun put(path: RtMetadataPath, metadata: IRtMetadata) {
        records[path] = metadata
    }

    fun put(key: MetadataKey<*>, metadata: IRtMetadata) = put(key.path, metadata)

    override fun <T : IRtMetadata> findRtMetadata(key: MetadataKey<T>): T? = findRtMetadata(key.path, key.type)

    override fun <T : IRtMetadata> findRtMetadata(path: RtMetadataPath, type: Class<T>): T? =
        records[path]?.takeIf { type.isInstance(it) }?.let { type.cast(it) }

    override fun <T : IRtMetadata> getChildObjects(key: MetadataKey<T>): List<RtMetadataEntry<T>> =
        getChildObjects(key.path, key.type)

    override fun <T : IRtMetadata> getChildObjects(path: RtMetadataPath, type: Class<T>): List<RtMetadataEntry<T>> =
        records.filter { (childPath, metadata) -> childPath.parent == path && type.isInstance(metadata) }
            .map { (childPath, metadata) -> RtMetadataEntry(childPath, type.cast(metadata)) }
}
