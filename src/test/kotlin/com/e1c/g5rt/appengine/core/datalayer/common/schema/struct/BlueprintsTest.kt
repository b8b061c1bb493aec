/*
 * Tests how struct descriptors become StructuralTypeMirrorBlueprint objects and how providers find
 * them by type. BlueprintFactory turns each field's facet metadata into restrictions and passes
 * defaults through a value factory. StructuralSchemaFactory and BlueprintProvider build from
 * SchemaTypeProvider sources, and MetadataBlueprintProvider reads descriptors stored in runtime
 * metadata under BlueprintKeys. CompositeBlueprintProvider asks its providers in order. Blueprints
 * are compared through show, which flattens them into plain lists and calls their default
 * producers.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.typemirrors.*
import com.e1c.g5.datalayer.typemirrors.g5.StructuralTypeMirrorBlueprint
import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5.datalayer.types.NumberTypeQualifier
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5rt.appengine.core.datalayer.common.component.StructuralSchemaFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructDescriptor
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructField
import com.e1c.g5rt.appengine.core.datalayer.common.spi.SchemaTypeProvider
import com.e1c.g5rt.appengine.core.mdd.common.IValueFactory
import com.e1c.g5rt.appengine.core.mdd.common.facets.*
import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue
import com.e1c.g5rt.appengine.core.rtmetadata.api.InMemoryRtMetadataProvider
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.NullG5Type
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.math.BigDecimal
import javax.inject.Provider

class BlueprintsTest {

    private val cat1 = ref("Ref.Catalog1")
    private val cat2 = ref("Ref.Catalog2")
    private val str = TypeDomain(setOf(StringG5Type.INSTANCE))
    /**
     * The limits test treats ±999.99 as this qualifier's own bounds, so only tighter facet limits
     * add a restriction.
     */
    private val num = TypeDomain(setOf(NumberG5Type.INSTANCE), listOf(NumberTypeQualifier(3, 2)))
    /**
     * With this factory the expected default is the raw "x", so it passes default values through
     * unchanged.
     */
    private val plain = IValueFactory.DefaultValueFactory.INSTANCE

    private fun ref(name: String) = object : IReferenceType { override fun toString() = name }
    private fun sys(name: String) = ShortName.fromParts("sys", name)
    /**
     * The view name is sys:: followed by the type's toString text.
     */
    private fun view(type: IG5Type) = LongName.fromParts("sys", type.toString())

    /**
     * Field n is a number with the given facets and default "x"; field s is a string with no
     * facets and no default.
     */
    private fun desc(type: IG5Type, vararg facets: IValueFacetRtMetadata) = StructDescriptor(
        type,
        listOf(
            StructField(sys("n"), sys("ч"), num, facets.toList(), DefaultValue("x")),
            StructField(sys("s"), sys("с"), str, defaultValue = null)
        ),
        view(type)
    )

    /**
     * A source always describes its type with no facets.
     */
    private fun source(type: IG5Type) = object : SchemaTypeProvider {
        override fun getType() = type
        override fun getStructMd() = desc(type)
    }

    /**
     * The default producer is called and its result wrapped in a list, so a missing producer
     * (null) stays distinguishable from a producer that returns null.
     */
    private fun show(b: StructuralTypeMirrorBlueprint?) = b?.let {
        listOf(it.type, it.viewName, it.typeRestrictions, it.fields.map { f ->
            listOf(f.name, f.nameRu, f.typeDomain, f.restrictions, f.defaultValueProducer?.let { p -> listOf(p()) })
        })
    }

    /**
     * Builds the shape show produces for a blueprint made by desc.
     */
    private fun expected(type: IG5Type, restrictions: List<Any> = emptyList(), default: Any = "x") = listOf(
        type, view(type), emptyList<Any>(),
        listOf(
            listOf(sys("n"), sys("ч"), num, restrictions, listOf(default)),
            listOf(sys("s"), sys("с"), str, emptyList<Any>(), null)
        )
    )

    /**
     * Precision control is on and limit control off; a null bound means that side has no limit.
     */
    private fun numFacet(max: String?, min: String?) = object : INumberValueFacetRtMetadata {
        override fun precisionControl() = true
        override fun maxValue() = max?.let(::BigDecimal)
        override fun minValue() = min?.let(::BigDecimal)
        override fun limitValuesControl() = false
    }

    @Test
    fun `structural schema finds the blueprint of each schema type provider`() {
        val provider = StructuralSchemaFactory.create(Provider { setOf(source(cat1)) }).get()

        assertEquals(expected(cat1), show(provider.findBlueprint(cat1)))
        // A type no source knows gives null.
        assertNull(provider.findBlueprint(NullG5Type.INSTANCE))
    }

    @Test
    fun `each facet gives its restriction and number limits only when tighter than the qualifier`() {
        // Prefixing "v" shows that restrictions and defaults both go through this factory: "a"
        // becomes "va" and the default "x" becomes "vx".
        val valueFactory = object : IValueFactory {
            override fun createValue(defaultValue: DefaultValue) = "v" + defaultValue.value
        }
        val date = object : IDateFacetRtMetadata {
            override fun precision() = 1
            override fun precisionControl() = false
        }
        val dateTime = object : IDateTimeFacetRtMetadata {
            override fun precision() = 3
            override fun precisionControl() = true
        }
        // Restrictions come out in facet order. Every number facet first adds a length
        // restriction, and then at most one limit per side.
        val blueprint = BlueprintFactory.buildBlueprint(
            desc(
                cat1,
                IRestrictValueFacetRtMetadata { DefaultValue("a") },
                IStringValueFacetRtMetadata { true },
                dateTime,
                date,
                IRestrictDefaultValueFacetRtMetadata { DefaultValue("b") },
                numFacet("999.99", "-999.99"),
                numFacet(null, null),
                numFacet("10", "-999.990"),
                numFacet("999.990", "-5")
            ),
            valueFactory
        )

        // RestrictedDecimalLength(true) is equal for every number facet, since each reports
        // precision control true.
        val length = RestrictedDecimalLength(true)
        // Tracing the last two number facets: 10 is tighter than 999.99 and gives a max, while
        // -999.990 compares equal to -999.99 and gives no min. Likewise 999.990 gives no max,
        // while -5 gives a min. The false flags come from limitValuesControl.
        val restrictions = listOf(
            RestrictedValue("va"), RestrictedStringLength(true), RestrictedDateTimePrecision(3, true),
            RestrictedDatePrecision(1, false), RestrictedValue("vb"), length, length,
            length, RestrictedDecimalMaxValue(BigDecimal("10"), false),
            length, RestrictedDecimalMinValue(BigDecimal("-5"), false)
        )
        assertEquals(expected(cat1, restrictions, "vx"), show(blueprint))

        val unknown = object : IValueFacetRtMetadata {}
        // A facet of an unrecognised kind fails with its class named in the message.
        val e = assertThrows(IllegalStateException::class.java) { BlueprintFactory.buildBlueprint(desc(cat1, unknown), plain) }
        assertEquals("Unknown facet metadata class ${unknown.javaClass}", e.message)
    }

    @Test
    fun `blueprints stored in metadata are listed with their paths and found by type`() {
        val metadata = InMemoryRtMetadataProvider()
        for (type in listOf(cat1, cat2)) {
            // Each descriptor is stored in metadata under its type's blueprint key.
            metadata.put(BlueprintKeys.blueprintKey(type), BlueprintMdFactory.createMetadata(desc(type)))
        }

        assertEquals(
            mapOf(
                expected(cat1) to BlueprintKeys.blueprintKey(cat1).path,
                expected(cat2) to BlueprintKeys.blueprintKey(cat2).path
            ),
            BlueprintFactory.buildBlueprints(metadata, plain).mapKeys { show(it.key) }
        )
        val provider = MetadataBlueprintProvider(metadata)
        assertEquals(expected(cat2), show(provider.findBlueprint(cat2)))
        assertNull(provider.findBlueprint(NullG5Type.INSTANCE))
    }

    @Test
    fun `a type given twice is an error and the first provider that knows a type answers`() {
        // Two distinct sources for one type fail while the provider is being built.
        val e = assertThrows(IllegalStateException::class.java) { BlueprintProvider(setOf(source(cat1), source(cat1))) }
        assertEquals("Duplicate builtin blueprint for type: Ref.Catalog1", e.message)

        val first = BlueprintProvider(setOf(source(cat1)))
        val second = BlueprintProvider(setOf(source(cat1), source(cat2)))
        val composite = CompositeBlueprintProvider(listOf(first, second))
        // Both providers know cat1 and the first one's answer wins; cat2 falls through to the
        // second.
        assertSame(first.findBlueprint(cat1), composite.findBlueprint(cat1))
        assertSame(second.findBlueprint(cat2), composite.findBlueprint(cat2))
        // If no provider knows the type, the composite gives null.
        assertNull(composite.findBlueprint(NullG5Type.INSTANCE))
    }
}
