// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.id

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.types.IG5Type

/**
 * The path of a metadata record together with the record's type.
 */
class MetadataKey<T : IRtMetadata>(val type: Class<T>, val path: RtMetadataPath) {

    constructor(type: Class<T>, name: String) : this(type, RtMetadataPath(name))

    fun createChild(name: String): MetadataKey<T> = MetadataKey(type, path.createChildPath(name))

    fun createChild(childType: IG5Type): MetadataKey<T> = MetadataKey(type, path.createChildPath(childType))

    fun forType(childType: IG5Type): MetadataKey<T> = createChild(childType)

    fun toPath(): RtMetadataPath = path

    override fun equals(other: Any?): Boolean = other is MetadataKey<*> && type == other.type && path == other.path

    override fun hashCode(): Int = 31 * type.hashCode() + path.hashCode()

    override fun toString(): String = path.toString()
}
