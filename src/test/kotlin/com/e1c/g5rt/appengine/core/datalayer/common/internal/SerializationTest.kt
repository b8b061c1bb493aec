/*
 * Round-trips data-layer metadata through the serializers handed out by the component factories.
 * It covers every view kind and field kind, struct descriptors wrapped in TypeMirrorHolder, long
 * and short names, and the null substitute. trip serializes and then deserializes with service
 * objects that override nothing. One test feeds hand-built lists in the older stored layouts
 * straight to the loaders, to check that old data still reads. Another checks that each factory
 * yields a singleton and that the metadata type registry lists only annotated IRtMetadata
 * interfaces.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.misc.metadata.NullSubstitute
import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5.datalayer.types.NumberTypeQualifier
import com.e1c.g5.datalayer.types.StringTypeQualifier
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.component.*
import com.e1c.g5rt.appengine.core.datalayer.common.internal.support.*
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.BlueprintMdFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.TypeMirrorHolder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructDescriptor
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructField
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.*
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.*
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualParameter
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualView
import com.e1c.g5rt.appengine.core.mdd.common.facets.IRestrictValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.base.NullG5Type
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.VisibilityScope.GLOBAL
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.util.UUID

class SerializationTest {
    /**
     * Service objects with no overrides; every serializer tested here must work with them.
     */
    private val out = object : Serializer.SerializationServices {}
    private val inp = object : Serializer.DeserializationServices {}
    private val ref = object : IReferenceType { override fun toString() = "Ref.Catalog1" }
    private val str = TypeDomain(setOf(StringG5Type.INSTANCE), listOf(StringTypeQualifier.create(10)))
    private val num = TypeDomain.create(NumberG5Type.INSTANCE)
    /**
     * Names carry both an English and a Russian form, and round trips must keep both.
     */
    private val id = FieldMetadata(sn("id"), sn("ид"), str)
    private val refField = FieldMetadata(sn("ref"), sn("ссылка"), TypeDomain.create(ref))

    private fun sn(n: String) = ShortName.fromParts("sys", n)
    private fun ln(n: String) = LongName.fromParts("app", n)

    @Suppress("UNCHECKED_CAST")
    private fun Serializer<*, *>.any() = this as Serializer<Any, Any>
    private fun Serializer<*, *>.trip(x: Any) = any().run { deserialize(serialize(x, out), inp) }

    /**
     * Checks the class as well as equality, so a view that comes back as a different kind fails
     * even if equals would accept it.
     */
    private fun roundTrip(v: ViewMetadata) = (SchemaSerializerFactory.create().get().trip(v) as ViewMetadata).also {
        assertEquals(v.javaClass, it.javaClass)
        assertEquals(v, it)
    }

    @Test
    fun `view serializer brings a base view with key fields and indexes back equal`() {
        // One index is flagged true over id alone, the other false over id and ref, so both the
        // flag and multi-field lists must survive.
        val ix = listOf(
            TableIndexData(sn("IX1"), sn("ИХ1"), listOf(sn("id")), true),
            TableIndexData(sn("IX2"), sn("IX2"), listOf(sn("id"), sn("ref")), false)
        )
        roundTrip(BaseViewMetadata(ln("V"), ln("В"), GLOBAL, listOf(id, refField), setOf(sn("id")), ix))
    }

    @Test
    fun `each view kind comes back as itself`() {
        roundTrip(TableViewMetadata(ln("T"), ln("Т"), GLOBAL, listOf(refField, id), setOf(sn("ref")), sn("ref"), listOf()))
        val sorted = SortedViewMetadata(ln("S"), ln("S"), GLOBAL, listOf(refField, id), listOf(), sn("ref"), sn("id"),
            listOf(sn("id"), sn("ref")))
        // Sort fields are asserted explicitly, beside the whole-view equality.
        assertEquals(sorted.sortFields, (roundTrip(sorted) as SortedViewMetadata).sortFields)
        // The two parameters differ in localized name, type set (one includes Null), flag and
        // default value type, so each part's encoding is exercised.
        val p1 = VirtualParameter(Term.term("Period", "Период"), G5TypeSet.typeSet(NumberG5Type.INSTANCE), true, DefaultValue(1))
        val p2 = VirtualParameter(Term.term("Mode"), G5TypeSet.typeSet(StringG5Type.INSTANCE, NullG5Type.INSTANCE), false,
            DefaultValue("a"))
        roundTrip(VirtualView(ln("VV"), ln("ВВ"), GLOBAL, listOf(refField, id), setOf(sn("ref")), sn("ref"), listOf(p1, p2)))
        // Covers a temp table with its own name and skip true, and one with a null own name and
        // skip false.
        for ((own, skip) in listOf(Term.term("Tmp", "Врем") to true, null to false)) {
            val back = roundTrip(TempTableViewMetadata(own, ln("TT"), ln("TT"), GLOBAL, listOf(id), skip)) as TempTableViewMetadata
            assertEquals(own, back.ownName)
            assertEquals(skip, back.skipThisView)
        }
    }

    @Test
    fun `each field kind comes back as itself with its default value`() {
        // One field of each kind: plain, table with default "x", table with no default, expression
        // and array.
        val fields = listOf(
            id,
            TableFieldMetadata(sn("a"), sn("а"), num, DefaultValue("x")),
            TableFieldMetadata(sn("b"), sn("б"), num, null),
            ExpressionFieldMetadata(sn("e"), sn("е"), num, "a + 1"),
            ArrayFieldMetadata(sn("arr"), sn("масс"), str)
        )
        val back = roundTrip(BaseViewMetadata(ln("F"), ln("F"), GLOBAL, fields, setOf(), listOf())).fields
        // Field kinds and their order must both be preserved.
        assertEquals(fields.map { it.javaClass }, back.map { it.javaClass })
        assertEquals("x", (back[1] as TableFieldMetadata).defaultValue?.value)
        // A missing default stays null rather than becoming an empty DefaultValue.
        assertNull((back[2] as TableFieldMetadata).defaultValue)
    }

    @Test
    fun `data saved by older versions still loads`() {
        // A type domain in the stored list layout holding only the number type and no qualifiers.
        val dom = listOf(0, listOf(NumberG5Type.INSTANCE), listOf<Any>())
        fun oldField(n: String, uuid: Boolean, kind: Int, value: Any) =
            listOf(FieldMdVersion.VER2.ordinal, "sys::$n", "sys::$n", false, dom, uuid) +
                (if (uuid) listOf(UUID.randomUUID()) else listOf()) + listOf(true, "", kind, value, false, false)
        // A VER1 view record whose label and remaining elements leave no trace in the loaded
        // TableViewMetadata app::Old keyed by sys::a.
        val old = listOf(
            ViewMdVersion.VER1.ordinal, listOf(oldField("a", true, 1, 5), oldField("b", false, 2, "a + 1")),
            "app::Old", "app::Старый", true, listOf("sys::a"), "label", listOf<Any>(), true, "sys::a", false
        )
        // Goes to the loader directly, bypassing the serializer.
        val view = ViewMdLoader.loadFromIterable(old)
        val fields = listOf(TableFieldMetadata(sn("a"), sn("a"), num, DefaultValue(5)), ExpressionFieldMetadata(sn("b"), sn("b"), num, "a + 1"))
        assertEquals(TableViewMetadata(ln("Old"), ln("Старый"), GLOBAL, fields, setOf(sn("a")), sn("a"), listOf()), view)
        assertEquals(fields.map { it.javaClass }, view.fields.map { it.javaClass })
        // A parameter in the older layout: name P, number type set, flag true and default 7.
        val param = VirtualViewParameterLoader.loadFromIterable(listOf(0, "P", false, 0, listOf(NumberG5Type.INSTANCE), true, 7))
        assertEquals(VirtualParameter(Term.term("P"), G5TypeSet.typeSet(NumberG5Type.INSTANCE), true, DefaultValue(7)), param)
    }

    @Test
    fun `blueprint converter brings a descriptor back whole`() {
        // One field has a restriction facet and a default; the other has a number qualifier of 10
        // and 2 and no default.
        val fields = listOf(
            StructField(sn("code"), sn("код"), str, listOf(IRestrictValueFacetRtMetadata.ofScalar("a")), DefaultValue("a")),
            StructField(sn("n"), sn("н"), TypeDomain(setOf(NumberG5Type.INSTANCE), listOf(NumberTypeQualifier(10, 2))), defaultValue = null)
        )
        // Fields are compared part by part, using the default's value rather than the DefaultValue
        // object.
        fun parts(f: StructField) = listOf(f.name, f.nameRu, f.typeDomain, f.restrictions, f.defaultValue?.value)
        // Runs once with a view name and once with null, which must also come back null.
        for (name in listOf(ln("Struct"), null)) {
            val d = StructDescriptor(ref, fields, name)
            val back = (StructureSerializerFactory.create().get().trip(TypeMirrorHolder(d)) as TypeMirrorHolder).getBlueprint()
            // The type must come back as the very same object, not an equal copy.
            assertSame(ref, back.type)
            assertEquals(name, back.viewName)
            assertEquals(fields.map(::parts), back.fields.map(::parts))
            // createMetadata keeps the descriptor, and blueprint() returns it unchanged.
            assertSame(d, BlueprintMdFactory.createMetadata(d).blueprint())
        }
    }

    @Test
    fun `data layer factories give the serializers and the metadata classes`() {
        // Each factory returns a singleton object rather than a new serializer.
        assertSame(ShortNameConverter, IndexSerializerFactory.create().get())
        assertSame(ViewMdDataSerializer, SchemaSerializerFactory.create().get())
        assertSame(BlueprintConverter, StructureSerializerFactory.create().get())
        assertSame(LongNameSerializer, LongNameSerializerFactory.create().get())
        assertSame(NullSubstituteSerializer, NullSubstituteSerializerFactory.create().get())
        val registry = SerializerSpiFactory.create().get()
        assertSame(MetadataTypeRegistry, registry)
        // The registry lists 16 classes, and every one is an interface extending IRtMetadata and
        // carrying MetadataEntity.
        assertEquals(16, registry.classes.size)
        assertTrue(registry.classes.all {
            it.isInterface && IRtMetadata::class.java.isAssignableFrom(it) && it.isAnnotationPresent(MetadataEntity::class.java)
        })
    }

    @Test
    fun `names and the null substitute go to strings and back`() {
        val long = LongNameSerializerFactory.create().get().any()
        val short = IndexSerializerFactory.create().get().any()
        val n = ln("Catalog1")
        // A long name becomes "namespace::name" text.
        assertEquals("app::Catalog1", long.serialize(n, out))
        assertEquals(n, long.deserialize("app::Catalog1", inp))
        // A short name built from the same parts gives the same text.
        val s = ShortName(n.namespace, n.namePlain)
        assertEquals("app::Catalog1", short.serialize(s, out))
        assertEquals(s, short.deserialize("app::Catalog1", inp))
        // Reading the same text twice gives one instance, so short names are shared rather than
        // rebuilt.
        assertSame(short.deserialize("sys::id", inp), short.deserialize("sys::id", inp))
        val nul = NullSubstituteSerializerFactory.create().get().any()
        // The NullSubstitute singleton maps to fixed text and back to the same object.
        assertEquals("NullSubstitute", nul.serialize(NullSubstitute, out))
        assertSame(NullSubstitute, nul.deserialize("NullSubstitute", inp))
    }
}
