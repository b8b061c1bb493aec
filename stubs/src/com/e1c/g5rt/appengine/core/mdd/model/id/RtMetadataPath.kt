// Stand-in for the platform module com.e1c.g5rt.appengine.core.mdd.model.
package com.e1c.g5rt.appengine.core.mdd.model.id

import com.e1c.g5rt.types.IG5Type

/**
 * Where a metadata record lies in the runtime metadata tree.
 */
class RtMetadataPath private constructor(private val segments: List<String>) {

    constructor(name: String) : this(listOf(name))

    internal val parent: RtMetadataPath?
        get() = if (segments.size > 1) RtMetadataPath(segments.dropLast(1)) else null

    fun createChildPath(name: String): RtMetadataPath = RtMetadataPath(segments + name)

    fun createChildPath(type: IG5Type): RtMetadataPath = createChildPath(type.toString())

    override fun equals(other: Any?): Boolean = other is RtMetadataPath && segments == other.segments

    override fun hashCode(): Int = segments.hashCode()

    override fun toString(): String = segments.joinToString("/")
}
