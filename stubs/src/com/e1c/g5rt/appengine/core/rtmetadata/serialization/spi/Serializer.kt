// Stand-in for the platform module com.e1c.g5rt.appengine.core.rtmetadata.serialization.
package com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi

/**
 * Turns objects of a source class into runtime metadata of a target class and back.
 */
interface Serializer<S : Any, T : Any> {
    fun getTypeName(): String

    fun getSourceClass(): Class<S>

    fun getTargetClass(): Class<T>

    /** The subclasses of the source class that this serializer also handles. */
    fun getSubclasses(): List<Class<out S>> = emptyList()

    fun serialize(sourceObject: S, services: SerializationServices): T

    fun deserialize(targetObject: T, services: DeserializationServices): S

    interface SerializationServices

    interface DeserializationServices
}
