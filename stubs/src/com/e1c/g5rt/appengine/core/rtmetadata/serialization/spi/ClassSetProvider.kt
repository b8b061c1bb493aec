// Stand-in for the platform module com.e1c.g5rt.appengine.core.rtmetadata.serialization.
package com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi

/**
 * Names the metadata classes that a module adds to serialization.
 */
interface ClassSetProvider {
    val classes: Set<Class<*>>
}
