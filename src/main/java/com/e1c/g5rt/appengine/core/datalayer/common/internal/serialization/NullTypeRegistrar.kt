/*
 * Registers NullG5Type with the G5Module builder as a dummy type, passing its type instance, its
 * class and its single value instance.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal.serialization

import com.e1c.g5rt.serialization.G5Module
import com.e1c.g5rt.types.base.NullG5Type
import com.e1c.g5rt.appengine.core.commons.spi.CommonsPart

object NullTypeRegistrar : CommonsPart {
    override fun registerTypes(builder: G5Module.Builder) {
        builder.registerDummyType(NullG5Type.INSTANCE, NullG5Type::class.java, NullG5Type.VALUE_INSTANCE)
    }
}
