/*
 * Checks how MetadataViewProvider resolves data-layer views from an in-memory runtime metadata
 * store. A table index entry, keyed by qualified table name, names a view metadata key, and the
 * provider builds a TableView from the metadata stored under that key. NoSQL tables are answered
 * from the named-view providers instead, and multiple-field tables become the storage view of
 * their owner's field. Reference types reach their item's main view through a reference index.
 * Each test fills the shared md store after the provider was constructed, so lookups must read md
 * when they are made, not when the provider is built.
 */
package com.e1c.g5rt.appengine.core.datalayer.common

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.views.IMultipleField
import com.e1c.g5.datalayer.views.INamedView
import com.e1c.g5.datalayer.views.impl.FieldData
import com.e1c.g5.datalayer.views.impl.TableView
import com.e1c.g5rt.appengine.core.datalayer.common.ix.IReferenceIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ITableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.MultipleFieldTableIndexMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.ix.NoSqlTableIndexMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ReferenceIndexMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.ix.TableWithMetadataIndexMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.NamedViewsProvider
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.SchemaViewMdKeys
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewMdFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.BaseViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.ArrayFieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.TableFieldMetadata
import com.e1c.g5rt.appengine.core.rtmetadata.api.InMemoryRtMetadataProvider
import com.e1c.g5rt.types.base.NumberG5Type
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.Namespace
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class MetadataViewProviderTest {

    /**
     * JUnit 5 creates a fresh test instance for each method by default, so every test starts with
     * an empty store.
     */
    private val md = InMemoryRtMetadataProvider()
    /**
     * A field-less NoSQL view; the NoSQL test expects findView to hand back this exact instance
     * for nosql::Docs.
     */
    private val docs = object : INamedView {
        override val name = LongName.fromParts("nosql", "Docs")
        override val fields = emptyList<FieldData>()
    }
    /**
     * The first named-view provider answers null and the second holds docs, so a NoSQL lookup has
     * to tolerate a provider with no views and still reach the next one; linkedSetOf keeps that
     * order.
     */
    private val provider = MetadataViewProvider(md, linkedSetOf(views(null), views(setOf(docs))), emptySet())
    /**
     * Its toString text "Ref.Catalog1" doubles as the view metadata key in the reference-type
     * test.
     */
    private val type = ref("Ref.Catalog1")
    /**
     * Every view built by the view helper starts with this field.
     */
    private val id = TableFieldMetadata.create("id", TypeDomain.create(StringG5Type.INSTANCE))

    /**
     * A null set models a provider that has no views to offer.
     */
    private fun views(set: Set<INamedView>?) = object : NamedViewsProvider {
        override fun getNamedViews() = set
    }

    /**
     * Identified only by its toString text; equality stays identity, so ref("Ref.Missing") can
     * never match type.
     */
    private fun ref(name: String) = object : IReferenceType {
        override fun toString() = name
    }

    /**
     * Uses the same text for both names of the namespace term.
     */
    private fun qn(ns: String, name: String) = QNames.create(NamespaceTerm.create(ns, ns), Term.term(name))

    private fun ln(ns: String, name: String) = LongName.fromParts(ns, name)

    /**
     * The view gets the same long name twice, global visibility, the id field followed by any
     * extras, no key fields and no indexes.
     */
    private fun view(ns: String, name: String, vararg fields: FieldMetadata) =
        BaseViewMetadata(ln(ns, name), ln(ns, name), VisibilityScope.GLOBAL, listOf(id, *fields), setOf(), listOf())

    /**
     * Registers a table in two steps: an index entry under the table's qualified name carrying the
     * view key, then the view metadata under mainViewPath(key). The key may differ from the table
     * name (k1..k4 below), so lookups must follow the key stored on the index entry.
     */
    private fun table(ns: String, name: String, key: String, view: ViewMetadata = view(ns, name)) {
        md.put(
            ITableIndexMetadata.tableName(QName(Namespace(ns), name)),
            TableWithMetadataIndexMetadataBuilder.create().setViewMdKey(key).setTableName(qn(ns, name))
                .setItemType(type).build()
        )
        md.put(SchemaViewMdKeys.mainViewPath(key), ViewMdFactory.create(view))
    }

    /**
     * Passes null as the first argument and returns every matching view as a list.
     */
    private fun find(ns: String, name: String) = provider.findView(null, ln(ns, name))

    @Test
    fun `finds the main view of a table by its qualified name`() {
        table("app", "Goods", "Goods")

        // single() also asserts that exactly one view matched.
        val view = find("app", "Goods").single() as TableView

        assertEquals(ln("app", "Goods"), view.name)
        // Only id appears because view() was given no extra fields.
        assertEquals(listOf(id.name), view.fields.map { it.name })
        // A second lookup returns the same instance, so built views are cached.
        assertSame(view, find("app", "Goods").single())
    }

    @Test
    fun `an unqualified name finds the tables of every namespace and unknown or invalid names none`() {
        table("app", "Goods", "k1")
        table("ext", "Goods", "k2")
        table("app", "Other", "k3")
        table("app", "Bad-name", "k4")

        // An empty namespace matches Goods in both app and ext, but never app::Other.
        assertEquals(setOf(ln("app", "Goods"), ln("ext", "Goods")), find("", "Goods").map { it.name }.toSet())
        // Bad-name is registered, yet an invalid name yields an empty list rather than an
        // exception.
        assertEquals(emptyList<INamedView>(), find("app", "Bad-name"))
        assertEquals(emptyList<INamedView>(), find("app", "Missing"))
        // An unqualified unknown name is also just an empty result.
        assertEquals(emptyList<INamedView>(), find("", "Missing"))
    }

    @Test
    fun `NoSQL tables come from the named views providers and multiple field tables are storage views`() {
        // The NoSQL index entry carries no view key; its view comes from the named-view providers
        // and is matched by the name nosql::Docs.
        md.put(
            ITableIndexMetadata.tableName(QName(Namespace("nosql"), "Docs")),
            NoSqlTableIndexMetadataBuilder.create().setTableName(qn("nosql", "Docs")).setItemType(type).build()
        )
        // An array field of numbers; the Order view exposes it as a multiple field.
        val lines = ArrayFieldMetadata(
            ShortName.fromParts("sys", "Lines"), ShortName.fromParts("sys", "Lines"),
            TypeDomain.create(NumberG5Type.INSTANCE)
        )
        table("app", "Order", "Order", view("app", "Order", lines))
        // OrderLines has no view key of its own; it points back at the owning view app::Order and
        // its field sys::Lines.
        md.put(
            ITableIndexMetadata.tableName(QName(Namespace("app"), "OrderLines")),
            MultipleFieldTableIndexMetadataBuilder.create().setOwningViewName(QName(Namespace("app"), "Order"))
                .setOwningFieldName(QName(Namespace("sys"), "Lines")).setTableName(qn("app", "OrderLines"))
                .setItemType(type).build()
        )

        assertSame(docs, find("nosql", "Docs").single())
        val field = find("app", "Order").single().findField(lines.name).single() as IMultipleField
        val storage = find("app", "OrderLines").single()
        // The field's storage view and the lookup by table name must be one object.
        assertSame(field.storageView, storage)
        // The storage view is named from the owner and the field, giving app::Order.Lines rather
        // than app::OrderLines.
        assertEquals(ln("app", "Order.Lines"), storage.name)
    }

    @Test
    fun `a reference type finds the main view of its item type through the reference index`() {
        // The reference index entry sits at the child path of the type under REF_IX_ROOT_PATH and
        // names entity app::Catalog1.
        md.put(
            IReferenceIndexMetadata.REF_IX_ROOT_PATH.createChildPath(type),
            ReferenceIndexMetadataBuilder.create().setEntityName(qn("app", "Catalog1")).setItemType(type).build()
        )
        val catalog = TableViewMetadata.create(
            NamespaceTerm.create("app", "app"), Term.term("Catalog1"), VisibilityScope.GLOBAL,
            listOf(id), listOf(), id.name
        )
        // The view key is "Ref.Catalog1", the type's toString. This lets the chain reference index
        // → entity name → table index → view key → view metadata end at this view.
        table("app", "Catalog1", type.toString(), catalog)

        val view = provider.findView(type)!!

        assertEquals(ln("app", "Catalog1"), view.name)
        // getView and the qualified-name lookup return the same cached instance as findView.
        assertSame(view, provider.getView(type))
        assertSame(view, find("app", "Catalog1").single())
        // An unknown reference type gives null, not an exception.
        assertNull(provider.findView(ref("Ref.Missing")))
        // Listing all views is not supported by this provider.
        assertThrows(UnsupportedOperationException::class.java) { provider.getAllViews() }
    }
}
