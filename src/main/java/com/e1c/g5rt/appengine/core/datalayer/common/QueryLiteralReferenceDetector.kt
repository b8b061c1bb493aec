/*
 * Records metadata paths that are currently being produced, and paths that were referenced before
 * they exist. These records are used to report production cycles and unresolvable forward
 * references. Each add method returns a holder whose close() removes exactly the paths it
 * registered, in reverse order, so registrations can be scoped. Registering a producing path, or
 * calling accountMetadataProduced, also clears any forward-reference record for that path.
 */
package com.e1c.g5rt.appengine.core.datalayer.common

import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.rtmetadata.api.IQueryLiteralUnresolvableMdReferenceDetector
import com.e1c.g5rt.appengine.core.rtmetadata.api.IQueryLiteralUnresolvableMdReferenceDetector.ReferencePlace

/**
 * Implementation of [IQueryLiteralUnresolvableMdReferenceDetector]
 *
 * Some notes about how the implementation works:
 * - Adding producing paths drops the unresolved-forward-reference records of the same paths.
 *
 */
class QueryLiteralReferenceDetector : IQueryLiteralUnresolvableMdReferenceDetector {
    /**
     * Insertion order gives the nesting order of production, which getProducingCycleOrNull relies
     * on; values are descriptions.
     */
    private val producingPaths = LinkedHashMap<RtMetadataPath, String>()
    private val forwardPlaces = LinkedHashMap<RtMetadataPath, ReferencePlace>()

    private inner class ProducingPathHolder(
        private val paths: List<RtMetadataPath>
    ) : IQueryLiteralUnresolvableMdReferenceDetector.IPathHolder {
        override fun close() {
            // Removing a path that is already gone is a no-op, so closing after
            // accountMetadataProduced is harmless.
            paths.reversed().forEach { removeProducingPath(it) }
        }
    }

    private inner class ForwardPathHolder(
        private val paths: List<RtMetadataPath>
    ) : IQueryLiteralUnresolvableMdReferenceDetector.IPathHolder {
        override fun close() {
            paths.reversed().forEach { removeForwardPath(it) }
        }
    }

    override fun addProducingPaths(paths: Map<RtMetadataPath, String>): IQueryLiteralUnresolvableMdReferenceDetector.IPathHolder {
        // Keeps the first path per description; {A->"x", B->"x", C->"y"} becomes {A->"x", C->"y"},
        // so B is neither registered nor cleared from forwardPlaces.
        val uniqueDescriptionPaths =
            paths.entries.groupBy { it.value }.map { (_, list) ->
                list.first()
            }.associate { it.toPair() }

        // Re-adding an existing key updates its value but keeps its original position in the
        // LinkedHashMap.
        producingPaths.putAll(uniqueDescriptionPaths)
        uniqueDescriptionPaths.keys.forEach { producingPathToRemove ->
            forwardPlaces.remove(producingPathToRemove)
        }

        return ProducingPathHolder(uniqueDescriptionPaths.keys.toList())
    }

    override fun getProducingCycleOrNull(path: RtMetadataPath): List<String>? {
        if (!producingPaths.containsKey(path)) {
            return null
        }

        // For producing A:"a", B:"b", C:"c" and path B, this gives ["b", "c", "b"], so the start
        // description is repeated to close the cycle.
        return producingPaths.entries.dropWhile { it.key != path }.map { it.value } + producingPaths[path]!!
    }

    private fun removeProducingPath(path: RtMetadataPath) {
        producingPaths.remove(path)
    }

    override fun addUnresolvableForwardPaths(paths: Map<RtMetadataPath, ReferencePlace>): IQueryLiteralUnresolvableMdReferenceDetector.IPathHolder {
        // A later registration of the same path overwrites the earlier place, and closing either
        // holder removes it.
        forwardPlaces.putAll(paths)
        return ForwardPathHolder(paths.keys.toList())
    }

    override fun getUnresolvableForwardPathPlace(path: RtMetadataPath): ReferencePlace? {
        return forwardPlaces[path]
    }

    /**
     * This is not part of the interface; once the metadata exists, the path is dropped from both
     * records.
     */
    fun accountMetadataProduced(path: RtMetadataPath) {
        producingPaths.remove(path)
        forwardPlaces.remove(path)
    }

    private fun removeForwardPath(path: RtMetadataPath) {
        forwardPlaces.remove(path)
    }
}
