// Stand-in for the platform module com.e1c.g5rt.serialization.
package com.e1c.g5rt.serialization

import com.e1c.g5rt.types.IG5Type

/**
 * The types that the runtime's serialization knows.
 */
class G5Module private constructor() {
    class Builder {
        private val types = LinkedHashMap<IG5Type, Pair<Class<*>, Any>>()

        /** Each registered type with its class and its single value. */
        val dummyTypes: Map<IG5Type, Pair<Class<*>, Any>>
            get() = types

        /** Registers a type that has one value only. */
        fun registerDummyType(type: IG5Type, typeClass: Class<*>, valueInstance: Any): Builder {
            types[type] = typeClass to valueInstance
            return this
        }
    }
}
