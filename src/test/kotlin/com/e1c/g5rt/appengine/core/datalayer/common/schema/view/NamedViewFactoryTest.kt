/*
 * Checks how view metadata becomes named views. The first test fills an InMemoryRtMetadataProvider
 * under main-view keys and checks the map from view name to path, with and without a category
 * filter. The second test chains transformers through createNamedView and records what each one
 * received. It then builds each kind of metadata and checks the class of the resulting view and
 * its fields. The value factory below marks every default it produces, so the assertions can see
 * which defaults went through it.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.views.DefaultFieldValue
import com.e1c.g5.datalayer.views.impl.*
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.*
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd.ViewCategory.NOT_EXPORTED
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.*
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.*
import com.e1c.g5rt.appengine.core.datalayer.common.spi.ViewMdTransformer
import com.e1c.g5rt.appengine.core.mdd.common.IValueFactory
import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.rtmetadata.api.InMemoryRtMetadataProvider
import com.e1c.g5rt.types.G5TypeSet
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.VisibilityScope.GLOBAL
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class NamedViewFactoryTest {
    /**
     * DefaultValue(5) comes back as "made 5", so a "made ..." result in an assertion shows that
     * the default passed through createValue and was not copied raw.
     */
    private val vf = object : IValueFactory {
        override fun createValue(defaultValue: DefaultValue) = "made ${defaultValue.value}"
    }
    private val str = TypeDomain.create(StringG5Type.INSTANCE)
    private fun sys(n: String) = ShortName.fromParts("sys", n)
    private fun ln(n: String) = LongName.fromParts("sys", n)
    private fun f(n: String, v: DefaultValue? = null) = TableFieldMetadata(sys(n), sys(n), str, v)
    /**
     * Object expressions keep identity equality, so each call gives a distinct reference type.
     * That is why the keys built from "A" and "B" below lead to different paths.
     */
    private fun type(n: String) = object : IReferenceType { override fun toString() = n }
    private val idx = listOf(TableIndexData(sys("I"), sys("I"), listOf(sys("a")), false))
    /**
     * Besides the plain field, the view has the array field tags. The collecting test expects it
     * to add a second table named B.tags at the same path as B.
     */
    private val base = BaseViewMetadata(ln("B"), ln("Б"), GLOBAL, listOf(f("a"), ArrayFieldMetadata(sys("tags"), sys("tags"), str)), setOf(sys("a")), idx)
    private val virtual = VirtualView(ln("V"), ln("V"), GLOBAL, listOf(f("a")), setOf(sys("a")), sys("a"),
        listOf(VirtualParameter(Term.term("p"), G5TypeSet.typeSet(StringG5Type.INSTANCE), true, DefaultValue(5))))

    @Test
    fun `collecting honours the filter, keeps table views and maps storage views to their owner`() {
        // The category given here is the only one the result reports, and the result holds the
        // very VirtualView instance it was made from.
        val md = ViewMdFactory.create(virtual, NOT_EXPORTED)
        assertSame(virtual, md.viewHolder)
        assertEquals(listOf(NOT_EXPORTED), md.categories().toList())
        val provider = InMemoryRtMetadataProvider()
        val p1 = SchemaViewMdKeys.mainViewKey(type("A")).path
        val p2 = SchemaViewMdKeys.mainViewKey(type("B")).path
        provider.put(p1, ViewMdFactory.create(base))
        provider.put(p2, md)
        // This entry has name B but sits under a path that is not a main-view key. The expected
        // maps hold B only at p1, so this entry is not collected.
        provider.put(RtMetadataPath("Other").createChildPath("x"), ViewMdFactory.create(base))
        val tables = mapOf(ln("B") to p1, ln("B.tags") to p1)
        // With no filter, the result holds B and B.tags from p1 and V from p2. The keys are view
        // objects, so they are compared by name.
        assertEquals(tables + (ln("V") to p2), ViewFactory.collectNamedViewPaths(provider, vf, emptySet()).mapKeys { it.key.name })
        // The filter keeps only metadata with no categories, so V (NOT_EXPORTED) drops out.
        assertEquals(tables, ViewFactory.collectNamedViewPaths(provider, vf, emptySet()) { it.categories().isEmpty() }.mapKeys { it.key.name })
        // Table collecting gives the same two table names as the filtered call and leaves out the
        // virtual view.
        assertEquals(tables, ViewFactory.collectTableViewPaths(provider, vf, emptySet()).mapKeys { it.key.name })
    }

    @Test
    fun `createNamedView applies the fixers in order and builds each kind of view`() {
        val seen = mutableListOf<ViewMetadata>()
        // Each fixer ignores its input, records it in seen and returns a fixed result. This shows
        // the order of the calls and that each fixer receives the previous one's output.
        fun fixer(out: ViewMetadata) = object : ViewMdTransformer {
            override fun transform(viewMetadata: ViewMetadata) = out.also { seen += viewMetadata }
        }
        fun build(md: ViewMetadata) = ViewFactory.createNamedView(emptySet(), md, vf)

        val tempMd = TempTableViewMetadata(Term.term("t"), ln("T"), ln("T"), GLOBAL, listOf(f("x")), false)
        // linkedSetOf keeps insertion order. The first fixer gets T and returns base (B). The
        // second gets B and returns virtual, so a VirtualReferenceView is built.
        val v = ViewFactory.createNamedView(linkedSetOf(fixer(base), fixer(virtual)), tempMd, vf) as VirtualReferenceView
        assertEquals(listOf(ln("T"), ln("B")), seen.map { it.name })
        assertEquals(listOf(ln("V"), ln("V"), listOf(sys("a")), sys("a")), listOf(v.name, v.localizedName, v.keyFieldNames, v.referenceFieldName))
        val p = v.parameters.single()
        // The parameter default is produced on call: DefaultValue(5) gives "made 5".
        assertEquals(listOf(Term.term("p"), G5TypeSet.typeSet(StringG5Type.INSTANCE), true, "made 5"), listOf(p.name, p.type, p.required, p.defaultValue()))

        // Table metadata with a reference field becomes a NonObjectTableView.
        val table = build(TableViewMetadata(ln("N"), ln("Н"), GLOBAL, listOf(f("r")), setOf(sys("r")), sys("r"), idx)) as NonObjectTableView
        assertEquals(listOf(ln("Н"), listOf(sys("r")), sys("r"), idx), listOf(table.localizedName, table.keyFieldNames, table.referenceFieldName, table.indices))
        // Sorted metadata becomes an ObjectTableView that carries its sort and presentation
        // fields.
        val sorted = build(SortedViewMetadata(ln("S"), ln("S"), GLOBAL, listOf(f("r"), f("d")), idx, sys("r"), sys("d"), listOf(sys("d")))) as ObjectTableView
        assertEquals(listOf(listOf(sys("d")), sys("r"), sys("d"), idx), listOf(sorted.sortFields, sorted.referenceFieldName, sorted.presentationFieldName, sorted.indices))
        // Temporary-table metadata built with no fixers gives a TempTableView with its own name t
        // and isTemporary true.
        val temp = build(tempMd) as TempTableView
        assertEquals(listOf(Term.term("t"), true), listOf(temp.ownName, temp.isTemporary))

        val plain = FieldMetadata(sys("p"), sys("p"), str)
        val view = build(BaseViewMetadata(ln("B"), ln("Б"), GLOBAL, listOf(f("a", DefaultValue(1)), f("b"),
            ExpressionFieldMetadata(sys("e"), sys("e"), str, "1+1"), ArrayFieldMetadata(sys("m"), sys("m"), str), plain), setOf(sys("a")), idx))
        // The class is compared exactly, so a subclass of TableView would fail here.
        assertEquals(TableView::class.java, view.javaClass)
        view as TableView
        assertEquals(listOf(ln("Б"), listOf(sys("a")), idx, false), listOf(view.localizedName, view.keyFieldNames, view.indices, view.isTemporary))
        // The view keeps the fields in the order they were declared, which is what makes this
        // destructuring line up.
        val (a, b, e, m, pl) = view.fields
        // A field with a default gets a DefaultFieldValue.Value whose producer gives "made 1".
        assertEquals("made 1", ((a as TableFieldData).defaultValue as DefaultFieldValue.Value).producer())
        assertNull((b as TableFieldData).defaultValue)
        assertEquals("1+1", (e as ExpressionFieldData).expression)
        assertEquals(str, (m as MultipleFieldData).itemTypeDomain)
        // A plain FieldMetadata becomes a bare FieldData with the same name and type domain.
        assertEquals(listOf(FieldData::class.java, sys("p"), str), listOf(pl.javaClass, pl.name, pl.typeDomain))
    }
}
