// Stand-in for the platform module datalayer.misc.
package com.e1c.g5.datalayer.misc.metadata

/**
 * Saves data in the newest format version, whose ordinal goes first.
 */
abstract class MetadataSaver<T, V : Enum<V>>(private val versionClass: Class<V>) {

    abstract fun MetadataWriter.save(data: T)

    fun saveToIterable(data: T): List<Any?> {
        val writer = MetadataWriter()
        writer.put(versionClass.enumConstants.last().ordinal)
        writer.save(data)
        return writer.container
    }
}
