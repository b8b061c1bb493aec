/*
 * Tests three component factories, each returning a javax.inject Provider whose get() builds the
 * component. The structural value factory provider answers each source's factory by type. The
 * commons SPI part is the NullTypeRegistrar object, which registers the Null type into a G5Module
 * builder. SpiRegistryFactory turns transformer factories into transformers for one type provider.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.component

import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactory
import com.e1c.g5rt.appengine.core.datalayer.common.internal.SpiRegistryFactory
import com.e1c.g5rt.appengine.core.datalayer.common.internal.serialization.NullTypeRegistrar
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.spi.StructuralValueSource
import com.e1c.g5rt.appengine.core.datalayer.common.spi.TransformerFactory
import com.e1c.g5rt.appengine.core.datalayer.common.spi.ViewMdTransformer
import com.e1c.g5rt.serialization.G5Module
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.NullG5Type
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.serv.ITypeSpecByQNameProvider
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import javax.inject.Provider

class ComponentsTest {

    /**
     * Pairs a type with the factory it should be answered with.
     */
    private fun source(type: IG5Type, factory: IStructuralValueFactory) = object : StructuralValueSource {
        override fun getType() = type
        override fun getStructuralValueFactory() = factory
    }

    @Test
    fun `structural value factory provider answers each source's factory for its type`() {
        // Two distinct empty factories, so assertSame can tell them apart by identity alone.
        val strings = object : IStructuralValueFactory {}
        val numbers = object : IStructuralValueFactory {}
        // The source set is supplied through a Provider, and get() then builds the lookup from it.
        val provider = StructuralValueFactoryProviderFactory.create(
            Provider { setOf(source(StringG5Type.INSTANCE, strings), source(NumberG5Type.INSTANCE, numbers)) }
        ).get()

        assertSame(strings, provider.findFactory(StringG5Type.INSTANCE))
        assertSame(numbers, provider.findFactory(NumberG5Type.INSTANCE))
    }

    @Test
    fun `commons part registers the Null type with its class and value`() {
        val part = CommonsSpiFactory.create().get()
        val builder = G5Module.Builder()
        part.registerTypes(builder)

        // The factory returns the registrar object itself, not a new part.
        assertSame(NullTypeRegistrar, part)
        // Registration leaves one dummy-type entry mapping the Null type to its class and its
        // single value.
        assertEquals(
            mapOf(NullG5Type.INSTANCE to (NullG5Type::class.java to NullG5Type.VALUE_INSTANCE)),
            builder.dummyTypes
        )
    }

    @Test
    fun `view parts ask each transformer factory once with the type provider`() {
        val typeProvider = object : ITypeSpecByQNameProvider {}
        // Records the argument of every createTransformer call.
        val asked = mutableListOf<ITypeSpecByQNameProvider>()
        // Two distinct identity transformers, so the resulting set holds two elements.
        val transformers = List(2) {
            object : ViewMdTransformer {
                override fun transform(viewMetadata: ViewMetadata) = viewMetadata
            }
        }
        val factories = transformers.map { t ->
            object : TransformerFactory {
                // Each factory returns its own transformer and logs the type provider it was
                // given.
                override fun createTransformer(typeSpecProvider: ITypeSpecByQNameProvider) =
                    t.also { asked += typeSpecProvider }
            }
        }

        val specs = SpiRegistryFactory.create(Provider { factories.toSet() }).get().createSpecs(typeProvider)

        assertEquals(transformers.toSet(), specs)
        // Two calls, both with typeProvider, show each factory is asked exactly once per
        // createSpecs.
        assertEquals(listOf(typeProvider, typeProvider), asked)
    }
}
