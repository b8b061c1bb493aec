// Stand-in for the platform module com.e1c.g5rt.appengine.core.rtmetadata.api.
package com.e1c.g5rt.appengine.core.rtmetadata.api

import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath

/**
 * Tracks, while queries are compiled, the metadata being produced and the forward references that cannot be
 * resolved yet.
 */
interface IQueryLiteralUnresolvableMdReferenceDetector {
    enum class ReferencePlace {
        METHOD,
        CONST
    }

    /** Undoes, when closed, the paths that it was returned for. */
    interface IPathHolder : AutoCloseable {
        override fun close()
    }

    fun addProducingPaths(paths: Map<RtMetadataPath, String>): IPathHolder

    fun getProducingCycleOrNull(path: RtMetadataPath): List<String>?

    fun addUnresolvableForwardPaths(paths: Map<RtMetadataPath, ReferencePlace>): IPathHolder

    fun getUnresolvableForwardPathPlace(path: RtMetadataPath): ReferencePlace?
}
