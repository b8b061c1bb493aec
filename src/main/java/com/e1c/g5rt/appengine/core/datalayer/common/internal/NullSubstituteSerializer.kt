/*
 * Serializes the NullSubstitute singleton under the type name "NullSubstitute" as that same fixed
 * string.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.metadata.NullSubstitute
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer

object NullSubstituteSerializer : Serializer<NullSubstitute, String> {
    override fun getTypeName(): String {
        return "NullSubstitute"
    }

    override fun getSourceClass(): Class<NullSubstitute> {
        return NullSubstitute::class.java
    }

    override fun getTargetClass(): Class<String> {
        return String::class.java
    }

    override fun serialize(
        sourceObject: NullSubstitute,
        services: Serializer.SerializationServices
    ): String {
        // The output is constant whatever source object is passed.
        return "NullSubstitute"
    }

    override fun deserialize(
        targetObject: String,
        services: Serializer.DeserializationServices
    ): NullSubstitute {
        // The input string is ignored, so any stored text, even text other than "NullSubstitute",
        // comes back as the singleton.
        return NullSubstitute
    }
}
