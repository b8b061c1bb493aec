/*
 * Folds contributed per-type pieces into single lookup objects. The companion providers turn the
 * StructuralValueSource set into a type-keyed factory provider, wrap the SchemaTypeProvider set in
 * a BlueprintProvider, and add NullTypeRegistrar as a CommonsPart. The nested interface, pulled in
 * through the module annotation, holds the abstract bindings. Its @Multibinds declarations let the
 * NamedViewsProvider and TransformerFactory sets be injected as empty sets when nothing
 * contributes to them.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.component

import com.e1c.g5.datalayer.typemirrors.SimpleStructuralValueFactoryProvider
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactory
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactoryProvider
import com.e1c.g5rt.appengine.core.commons.di.DiComponent
import com.e1c.g5rt.appengine.core.commons.spi.CommonsPart
import com.e1c.g5rt.appengine.core.datalayer.common.internal.ViewPartsProvider
import com.e1c.g5rt.appengine.core.datalayer.common.internal.serialization.NullTypeRegistrar
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.BlueprintProvider
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.NamedViewsProvider
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewSpecFactory
import com.e1c.g5rt.appengine.core.datalayer.common.spi.SchemaTypeProvider
import com.e1c.g5rt.appengine.core.datalayer.common.spi.StructuralValueSource
import com.e1c.g5rt.appengine.core.datalayer.common.spi.TransformerFactory
import com.e1c.g5rt.types.IG5Type

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds

@Module(includes = [StructuralValueModule.ViewBindingsModule::class])
class StructuralValueModule  {

    @Module
    companion object ProvidersModule {

        @DiComponent
        @Provides
        fun provideStructuralValueFactoryProvider(parts: Set<@JvmSuppressWildcards StructuralValueSource>): IStructuralValueFactoryProvider<IG5Type> {
            val partMap = HashMap<IG5Type, IStructuralValueFactory>(parts.size)
            for (structuralValueSource in parts) {
                // Entries are keyed by source type, so if two sources report the same type, only
                // the one iterated last keeps its factory. For example, sources for types A, B and
                // A again leave the map with two entries.
                partMap[structuralValueSource.getType()] = structuralValueSource.getStructuralValueFactory()
            }
            return SimpleStructuralValueFactoryProvider(partMap)
        }

        @DiComponent
        @Provides
        fun provideStructSchema(parts: Set<@JvmSuppressWildcards SchemaTypeProvider>): BlueprintProvider {
            return BlueprintProvider(parts)
        }

        @DiComponent
        @Provides
        @IntoSet
        fun provideSerializationPart(): CommonsPart {
            return NullTypeRegistrar
        }
    }

    @Module
    internal interface ViewBindingsModule {
        @Multibinds
        fun viewSchemaSet(): Set<NamedViewsProvider>

        @DiComponent
        @Binds
        fun bindViewSchema(viewPartsProvider: ViewPartsProvider): ViewSpecFactory

        @Multibinds
        fun schemaPartSet(): Set<TransformerFactory>
    }
}
