/*
 * Contributes this layer's serialization pieces to Dagger multibound sets and pulls in
 * CommonModule's bindings. Five providers add Kotlin object singletons to the Set<Serializer<*,
 * *>>, and one adds a singleton to the Set<ClassSetProvider>. Any component that installs this
 * module sees these singletons alongside other modules' contributions to the same sets.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.component

import com.e1c.g5rt.appengine.core.datalayer.common.CommonModule
import com.e1c.g5rt.appengine.core.datalayer.common.internal.LongNameSerializer
import com.e1c.g5rt.appengine.core.datalayer.common.internal.MetadataTypeRegistry
import com.e1c.g5rt.appengine.core.datalayer.common.internal.NullSubstituteSerializer
import com.e1c.g5rt.appengine.core.datalayer.common.internal.ShortNameConverter
import com.e1c.g5rt.appengine.core.datalayer.common.internal.BlueprintConverter
import com.e1c.g5rt.appengine.core.datalayer.common.internal.ViewMdDataSerializer
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.ClassSetProvider
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * Including CommonModule gives any component that installs this module CommonModule's bindings
 * without listing that module separately.
 */
@Module(includes = [CommonModule::class])
object DataLayerModule {

    @Provides
    @IntoSet
    fun provideNullSubstituteSerializer(): Serializer<*, *> {
        return NullSubstituteSerializer
    }

    @Provides
    @IntoSet
    fun provideMetadataTypeRegistry(): ClassSetProvider {
        return MetadataTypeRegistry
    }

    @Provides
    @IntoSet
    fun provideLongNameSerializer(): Serializer<*, *> {
        return LongNameSerializer
    }

    @Provides
    @IntoSet
    fun provideShortNameConverter(): Serializer<*, *> {
        return ShortNameConverter
    }

    @Provides
    @IntoSet
    fun provideViewMdDataSerializer(): Serializer<*, *> {
        return ViewMdDataSerializer
    }

    @Provides
    @IntoSet
    fun provideBlueprintConverter(): Serializer<*, *> {
        return BlueprintConverter
    }


}
