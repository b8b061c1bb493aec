// Stand-in for the platform module datalayer.misc.
package com.e1c.g5.datalayer.misc.metadata

/**
 * Loads what a [MetadataSaver] saved: the data starts with the ordinal of the format version it was saved in.
 */
abstract class MetadataLoader<T, V : Enum<V>>(private val versionClass: Class<V>) {

    abstract fun MetadataReader.load(version: V): T

    fun loadFromIterable(data: Iterable<*>): T {
        val reader = MetadataReader(data.iterator())
        val version = versionClass.enumConstants[reader.int]
        return reader.load(version)
    }
}
