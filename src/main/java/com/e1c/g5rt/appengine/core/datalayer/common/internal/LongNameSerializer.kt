/*
 * Converts LongName values to strings under the type name "LongName". serialize writes fullName
 * and deserialize passes the string to LongName.fromString, so these two must stay symmetric for a
 * value to survive a round trip. The services arguments are not used.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5rt.appengine.core.commons.di.DiComponent
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer

@DiComponent
internal object LongNameSerializer : Serializer<LongName, String> {
    override fun getTypeName(): String {
        return "LongName"
    }

    override fun getSourceClass(): Class<LongName> {
        return LongName::class.java
    }

    override fun getTargetClass(): Class<String> {
        return String::class.java
    }

    override fun serialize(
        sourceObject: LongName,
        services: Serializer.SerializationServices
    ): String {
        return sourceObject.fullName
    }

    override fun deserialize(
        targetObject: String,
        services: Serializer.DeserializationServices
    ): LongName {
        return LongName.fromString(targetObject)
    }
}
