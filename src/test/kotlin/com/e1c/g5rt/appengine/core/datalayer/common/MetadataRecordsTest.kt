/*
 * Checks the generated runtime metadata builders through one table of Spec entries plus a few
 * targeted tests. Each Spec says how to make and copy a builder, which fields build requires and
 * under which names they are reported, a base set of values, and one differing value per field.
 * record fills a builder by name through setField and locks it with toRtMetadata. The table-driven
 * tests check unknown names, locking, required fields, equality, hashing and copies for every
 * spec. The other tests cover the builder registry, FTS settings, nested builders handed out by a
 * parent, and empty collections.
 */
package com.e1c.g5rt.appengine.core.datalayer.common

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.datalayer.common.fts.FtsFieldRtMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.fts.FtsSettingsRtMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsSettingsRtMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.IMultipleFieldTableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.MultipleFieldTableIndexMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.ix.TableWithMetadataIndexMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationParametersMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationParametersMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.IStructuralTypeMirrorBlueprintMd
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.StructuralTypeMirrorBLueprintMdDataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.StructuralTypeMirrorBlueprintMdBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.TypeMirrorHolder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructDescriptor
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ITempTableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMdData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableIndexMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMdBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMdDataBuilder
import com.e1c.g5rt.appengine.core.mdd.model.collections.MdCollections
import com.e1c.g5rt.appengine.core.mdd.model.collections.MdList
import com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.Buildable
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataFieldNotInitializedException
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataLockedException
import com.e1c.g5rt.appengine.treesql.xbsl.designtime.internal.metadata.IQueryMdToMethMetadata
import com.e1c.g5rt.appengine.treesql.xbsl.designtime.internal.metadata.QueryMdToMethMetadataBuilder
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.Namespace
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.types.utils.VisibilityScope.GLOBAL
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MetadataRecordsTest {

    /**
     * required maps each setField name to the name the missing-field exception reports; the two
     * differ for getter-style keys such as getViewHolder. values is a function so each record gets
     * its own nested builders rather than sharing them with earlier records.
     */
    private class Spec(
        val make: () -> Buildable,
        val copy: (Any) -> Buildable,
        val required: Map<String, String>,
        val values: () -> Map<String, Any>,
        val other: Map<String, Any>,
    ) {
        /**
         * Applies the base values and then the change, so a change to an existing key wins:
         * record("tableName" to q("U")) sets T, then U. The without key is skipped in both.
         */
        fun record(change: Pair<String, Any>? = null, without: String? = null): Any {
            val builder = make()
            (values().toList() + listOfNotNull(change)).forEach { (k, v) -> if (k != without) builder.setField(k, v) }
            return builder.toRtMetadata()
        }
    }

    /**
     * Maps each name to itself, for fields whose setField key is also the reported name.
     */
    private fun names(vararg n: String) = n.associateWith { it }
    private fun q(name: String) = QNames.inSys(name)
    private fun ftsField(name: String) = FtsFieldRtMetadataBuilder.create().setFieldNames(q(name)).setMultiple(true)
    /**
     * A parameter collection builder holding a single parameter p with value v.
     */
    private fun params(v: Any) = ParameterCollectionMetadataBuilder.create().apply { addParameters("p").setValue(v) }
    /**
     * Wraps a fresh mutable list or map, so each call yields its own collection.
     */
    private fun <T> list(vararg e: T): MdList<T> = MdCollections.wrapList(mutableListOf(*e))
    private fun <K, V> map(k: K, v: V): MdMap<K, V> = MdCollections.wrapMap(hashMapOf(k to v))
    /**
     * Shared by every blueprint record, so base records compare equal. other builds a second
     * holder from an equal descriptor, and the equality test expects that to count as a different
     * value.
     */
    private val holder = TypeMirrorHolder(StructDescriptor(StringG5Type.INSTANCE, emptyList(), null))

    /**
     * All four fields are required and report their own names.
     */
    private val ix = Spec(
        { MultipleFieldTableIndexMetadataBuilder.create() },
        { MultipleFieldTableIndexMetadataBuilder.create(it as IMultipleFieldTableIndexMetadata) },
        names("owningViewName", "owningFieldName", "tableName", "itemType"),
        { mapOf("owningViewName" to QName(Namespace("sys"), "V"), "owningFieldName" to QName(Namespace("sys"), "F"),
            "tableName" to q("T"), "itemType" to StringG5Type.INSTANCE) },
        mapOf("owningViewName" to QName(Namespace("sys"), "W"), "owningFieldName" to QName(Namespace("sys"), "G"),
            "tableName" to q("U"), "itemType" to NumberG5Type.INSTANCE),
    )
    /**
     * Only viewParameters is required; fieldsParameters maps one short name to its own parameter
     * collection.
     */
    private val migration = Spec(
        { MigrationParametersMetadataBuilder.create() },
        { MigrationParametersMetadataBuilder.create(it as MigrationParametersMetadata) },
        names("viewParameters"),
        { mapOf("viewParameters" to params(1), "fieldsParameters" to map(ShortName.fromParts("sys", "f"), params("x"))) },
        mapOf("viewParameters" to params(2), "fieldsParameters" to map(ShortName.fromParts("sys", "f"), params("y"))),
    )
    /**
     * No field is required; the other fields list has one more entry than the base list, and both
     * flags flip.
     */
    private val ftsSettings = Spec(
        { FtsSettingsRtMetadataBuilder.create() },
        { FtsSettingsRtMetadataBuilder.create(it as IFtsSettingsRtMetadata) },
        emptyMap(),
        { mapOf("fields" to list<IFtsFieldRtMetadata>(ftsField("A")), "hasMultipleFields" to true, "hasStructuralFields" to false) },
        mapOf("fields" to list<IFtsFieldRtMetadata>(ftsField("A"), ftsField("B")), "hasMultipleFields" to false, "hasStructuralFields" to true),
    )
    /**
     * Only fieldNames is required; both flags flip between base and other.
     */
    private val ftsField = Spec(
        { FtsFieldRtMetadataBuilder.create() },
        { FtsFieldRtMetadataBuilder.create(it as IFtsFieldRtMetadata) },
        names("fieldNames"),
        { mapOf("fieldNames" to q("A"), "isMultiple" to false, "hasStructuralType" to true) },
        mapOf("fieldNames" to q("B"), "isMultiple" to true, "hasStructuralType" to false),
    )
    /**
     * The setField key is the getter name getTypeMirrorHolder, while the exception reports
     * typeMirrorHolder.
     */
    private val blueprint = Spec(
        { StructuralTypeMirrorBlueprintMdBuilder.create() },
        { StructuralTypeMirrorBlueprintMdBuilder.create(it as IStructuralTypeMirrorBlueprintMd) },
        mapOf("getTypeMirrorHolder" to "typeMirrorHolder"),
        { mapOf("getTypeMirrorHolder" to holder) },
        mapOf("getTypeMirrorHolder" to TypeMirrorHolder(StructDescriptor(StringG5Type.INSTANCE, emptyList(), null))),
    )
    /**
     * Base and other lists differ only in their second element.
     */
    private val viewData = Spec(
        { ViewMdDataBuilder.create() },
        { ViewMdDataBuilder.create(it as IViewMdData) },
        emptyMap(),
        { mapOf("getData" to list<Any>(1, "a")) },
        mapOf("getData" to list<Any>(1, "b")),
    )
    /**
     * Only tableName is required.
     */
    private val tempIndex = Spec(
        { TempTableIndexMetadataBuilder.create() },
        { TempTableIndexMetadataBuilder.create(it as ITempTableIndexMetadata) },
        names("tableName"),
        { mapOf("tableName" to q("T")) },
        mapOf("tableName" to q("U")),
    )
    private fun view(name: String) =
        TempTableViewMetadata(null, LongName.fromParts("sys", name), LongName.fromParts("sys", name), GLOBAL, emptyList(), false)
    /**
     * Categories differ only in count, one NOT_EXPORTED against two, so equality must count
     * duplicates.
     */
    private val viewMd = Spec(
        { ViewMdBuilder.create() },
        { ViewMdBuilder.create(it as IViewMd) },
        mapOf("getViewHolder" to "viewHolder"),
        { mapOf("getViewHolder" to view("V"), "categories" to list(IViewMd.ViewCategory.NOT_EXPORTED)) },
        mapOf("getViewHolder" to view("W"), "categories" to list(IViewMd.ViewCategory.NOT_EXPORTED, IViewMd.ViewCategory.NOT_EXPORTED)),
    )
    /**
     * No field is required; the maps share key Q and differ in value.
     */
    private val queryMethods = Spec(
        { QueryMdToMethMetadataBuilder.create() },
        { QueryMdToMethMetadataBuilder.create(it as IQueryMdToMethMetadata) },
        emptyMap(),
        { mapOf("map" to map(RtMetadataPath("Q"), "m")) },
        mapOf("map" to map(RtMetadataPath("Q"), "n")),
    )
    /**
     * Every table-driven test runs over all nine specs.
     */
    private val specs = listOf(ix, migration, ftsSettings, ftsField, blueprint, viewData, tempIndex, viewMd, queryMethods)

    @Test
    fun `registry makes a fresh builder of each named entity that Buildable fills`() {
        // Both registries must expose the same 16 entity names. Each supplier must make a new
        // Buildable on every call, and its key must equal the MetadataEntity name on exactly one
        // interface the builder class implements directly.
        val builders = MetadataProviderFactory.create().get().metadataBuilders()
        assertEquals(builders.keys, CommonModule.provideMetadataProvider().metadataBuilders().keys)
        assertEquals(16, builders.size)
        for ((key, supplier) in builders) {
            val builder = supplier.get()
            assertNotSame(builder, supplier.get(), key)
            assertTrue(builder is Buildable, key)
            assertEquals(listOf(key), builder.javaClass.interfaces.mapNotNull { it.getAnnotation(MetadataEntity::class.java)?.name })
        }
        // Filling the TableMdIdxMd builder by field name must give a record equal to one made
        // through the typed setters.
        val filled = builders.getValue("TableMdIdxMd").get() as Buildable
        filled.setField("viewMdKey", "k")
        filled.setField("tableName", q("T"))
        filled.setField("itemType", StringG5Type.INSTANCE)
        val expected = TableWithMetadataIndexMetadataBuilder.create().setViewMdKey("k").setTableName(q("T"))
            .setItemType(StringG5Type.INSTANCE).build()
        assertEquals(expected, filled.toRtMetadata())
    }

    @Test
    fun `FTS settings are locked values under the Fts path`() {
        val empty = IFtsSettingsRtMetadata.empty()
        assertTrue(empty.fields().isEmpty())
        assertFalse(empty.hasMultipleFields() || empty.hasStructuralFields())
        val type = object : com.e1c.g5.datalayer.types.IReferenceType { override fun toString() = "Ref.Catalog1" }
        // The path is the Fts root with a child named by the type's toString text.
        assertEquals(RtMetadataPath("Fts").createChildPath("Ref.Catalog1"), IFtsSettingsRtMetadata.path(type))

        val settings = FtsSettingsRtMetadataBuilder.create().setHasMultipleFields(true)
        val field = settings.addFields().setFieldNames(q("A")).setMultiple(true)
        // build locks the settings and also the field builder obtained earlier through addFields.
        settings.build()
        assertThrows(RtMetadataLockedException::class.java) { settings.setHasStructuralFields(true) }
        assertThrows(RtMetadataLockedException::class.java) { settings.addFields() }
        assertThrows(RtMetadataLockedException::class.java) { field.setMultiple(false) }
        val unnamed = FtsSettingsRtMetadataBuilder.create().apply { addFields() }
        // A field added without fieldNames makes the parent's build fail, so nested required
        // fields are checked too.
        assertThrows(RtMetadataFieldNotInitializedException::class.java) { unnamed.build() }
    }

    @Test
    fun `migration parameters lock the parameter builders they handed out`() {
        val migration = MigrationParametersMetadataBuilder.create()
        val view = migration.buildViewParameters()
        val value = migration.addFieldsParameters(ShortName.fromParts("sys", "f")).addParameters("p")
        // The parent's build locks both the view-parameters builder and the parameter value
        // builder it handed out.
        migration.build()
        assertThrows(RtMetadataLockedException::class.java) { view.addParameters("q") }
        assertThrows(RtMetadataLockedException::class.java) { value.setValue(1) }
    }

    @Test
    fun `a copy takes new elements and leaves its source as it was`() {
        val f = ShortName.fromParts("sys", "g")
        val migration = migration.record() as MigrationParametersMetadata
        // Each create(source) copy is extended, and the source must keep its contents; copies of
        // built records with empty collections must still accept new elements.
        MigrationParametersMetadataBuilder.create(migration).addFieldsParameters(f)
        MigrationParametersMetadataBuilder.create(MigrationParametersMetadataBuilder.create().setViewParameters(params(1)).build())
            .addFieldsParameters(f)
        assertEquals(1, migration.fieldsParameters().size)
        val parameters = params(1).build()
        ParameterCollectionMetadataBuilder.create(parameters).addParameters("q")
        ParameterCollectionMetadataBuilder.create(ParameterCollectionMetadataBuilder.create().build()).addParameters("q")
        assertEquals(setOf("p"), parameters.parameters().keys)
        val data = ViewMdDataBuilder.create().addData(1)
        ViewMdDataBuilder.create(data).addData(2)
        ViewMdDataBuilder.create(data.build()).addData(3)
        // Neither copy made from data, before or after its build, added to it.
        assertEquals(listOf<Any>(1), data.data)
        // The blueprint-data builder copies an empty built record and still accepts an element.
        StructuralTypeMirrorBLueprintMdDataBuilder.create(StructuralTypeMirrorBLueprintMdDataBuilder.create().build())
            .addAllData(listOf<Any>(1))
        // Copies of view metadata, FTS settings and query-method records also accept additions.
        ViewMdBuilder.create(viewMd.record() as IViewMd).addAllCategories(listOf(IViewMd.ViewCategory.NOT_EXPORTED))
        FtsSettingsRtMetadataBuilder.create(ftsSettings.record() as IFtsSettingsRtMetadata).addFields()
        QueryMdToMethMetadataBuilder.create(queryMethods.record() as IQueryMdToMethMetadata).addMap(RtMetadataPath("R"), "r")
    }

    @Test
    fun `build locks the record, requires fields by name and rejects unknown names`() {
        for (spec in specs) {
            val builder = spec.make()
            // Every builder rejects an unknown field name, checked here before any field is set.
            assertThrows(IllegalArgumentException::class.java) { builder.setField("noSuchField", 1) }
            // Sets the first base value plus every other required field, so toRtMetadata succeeds
            // and locks the builder.
            val (name, value) = spec.values().entries.first()
            builder.setField(name, value)
            spec.required.keys.forEach { if (it != name) builder.setField(it, spec.other.getValue(it)) }
            builder.toRtMetadata()
            assertThrows(RtMetadataLockedException::class.java) { builder.setField(name, value) }
            for ((field, reported) in spec.required) {
                // Omitting one required field at a time must fail with the message built from that
                // field's reported name.
                val e = assertThrows(RtMetadataFieldNotInitializedException::class.java) { spec.record(without = field) }
                assertEquals(RtMetadataFieldNotInitializedException(reported).message, e.message)
            }
        }
    }

    @Test
    fun `records of equal values are equal and copies, one other value makes them differ`() {
        for (spec in specs) {
            val a = spec.record() as ContentComparable
            // b is built from fresh values, so it can equal a only by content, not by sharing
            // objects.
            val b = spec.record()
            val copy = spec.copy(a).toRtMetadata()
            for (same in listOf(b, copy)) {
                assertEquals(a, same)
                assertEquals(same, a)
                assertTrue(a.contentEquals(same) && (same as ContentComparable).contentEquals(a))
                assertEquals(a.hashCode(), same.hashCode())
                assertEquals(a.contentHashCode(), (same as ContentComparable).contentHashCode())
            }
            // Changing any single field, one at a time, must break equals in both directions and
            // contentEquals.
            for (change in spec.other) {
                val c = spec.record(change.toPair())
                assertNotEquals(a, c, change.key)
                assertNotEquals(c, a, change.key)
                assertFalse(a.contentEquals(c), change.key)
            }
        }
    }

    @Test
    fun `an empty collection set by name reads back empty`() {
        // Covers a list, a map and the view-data list, each set empty through setField.
        val cases = listOf(
            Triple(ftsSettings, "fields" to MdList.empty<Any>()) { r: Any -> (r as IFtsSettingsRtMetadata).fields() },
            Triple(migration, "fieldsParameters" to MdMap.empty<Any, Any>()) { r: Any -> (r as MigrationParametersMetadata).fieldsParameters().entries },
            Triple(viewData, "getData" to MdList.empty<Any>()) { r: Any -> (r as IViewMdData).data },
        )
        for ((spec, change, read) in cases) {
            val record = spec.record(change)
            assertTrue(read(record).isEmpty(), change.first)
            assertEquals(record, spec.copy(record).toRtMetadata())
        }
    }
}
