// Stand-in for the platform module com.e1c.g5rt.appengine.core.commons.
package com.e1c.g5rt.appengine.core.commons.spi

import com.e1c.g5rt.serialization.G5Module

/**
 * A module's part of the runtime's common services: the types it registers for serialization.
 */
interface CommonsPart {
    fun registerTypes(builder: G5Module.Builder)
}
