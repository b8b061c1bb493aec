/*
 * Serializes a ShortName as its full name string and parses it back, keeping parsed names in a
 * bounded cache so a repeated string reuses one instance while it stays cached.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.commons.di.DiComponent
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache

@DiComponent
object ShortNameConverter : Serializer<ShortName, String> {
    override fun getTypeName(): String = TYPE_NAME

    override fun getSourceClass(): Class<ShortName> = ShortName::class.java

    override fun getTargetClass(): Class<String> = String::class.java

    override fun serialize(
        sourceObject: ShortName,
        services: Serializer.SerializationServices
    ): String = sourceObject.fullName

    /**
     * Lookups go through the cache, which calls parseShortName only on a miss; a parse failure
     * comes back wrapped in a Guava execution exception.
     */
    override fun deserialize(
        targetObject: String,
        services: Serializer.DeserializationServices
    ): ShortName = SHORTNAME_CACHE.get(targetObject)

    private fun parseShortName(data: String): ShortName = ShortName.fromString(data)

    // Parsed short names are cached by their full name string
    private val SHORTNAME_CACHE: LoadingCache<String, ShortName> = CacheBuilder.newBuilder()
        .maximumSize(1000L)
        .build(CacheLoader.from(::parseShortName))

    private const val TYPE_NAME = "ShortName"
}
