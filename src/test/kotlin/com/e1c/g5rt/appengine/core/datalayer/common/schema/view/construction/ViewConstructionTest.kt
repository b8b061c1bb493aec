/*
 * Checks the ViewFactory helpers that build view metadata from parameter objects: createView,
 * createFieldDescriptor, fieldFromParameters, createCatalogView and the name helpers. Each result
 * is compared with metadata built directly through constructors, so one equality check covers
 * every part of it. The last test checks lookup on TableViewMetadata and VirtualView made through
 * their create functions: finding a field by either name, getField throwing, key fields and the
 * reference type.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.*
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.*
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.*
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual.VirtualView
import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.*
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.types.utils.VisibilityScope.GLOBAL
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ViewConstructionTest {
    /**
     * This object has no equals of its own, so it compares by identity, which assertSame relies on
     * below.
     */
    private val ref = object : IReferenceType { override fun toString() = "Ref.Catalog1" }
    /**
     * Names built from this namespace and name come out as std::T in English and стд::Т locally.
     */
    private val ns = NamespaceTerm.create("std", "стд")
    private val name = Term.term("T", "Т")
    private fun sys(n: String) = ShortName.fromParts("sys", n)
    private fun std(n: String) = ShortName.fromParts("std", n)
    /**
     * The given types become a set in the domain, while the qualifiers stay a list.
     */
    private fun dom(vararg t: IG5Type, q: List<Any> = emptyList()) = TypeDomain(t.toSet(), q)
    private fun field(n: String, vararg t: IG5Type) = TableFieldMetadata(sys(n), sys(n), dom(*t), null)

    @Test
    fun `createView builds a sys record view from field descriptors`() = with(ViewFactory) {
        val view = createView(
            "T",
            keyFieldsOf(createFieldDescriptor(sysEnName("id"), lengthOf(10))),
            fieldsOf(createFieldDescriptor(sysEnName("n"), createDefaultNumberParameter()))
        )
        // lengthOf(10) gives the string type plus StringTypeQualifier.create(10), which is not
        // case-sensitive.
        val id = TableFieldMetadata(sys("id"), sys("id"), dom(StringG5Type.INSTANCE, q = listOf(StringTypeQualifier.create(10))), null)
        // The default number parameter gives the number type with the qualifier (9, 0).
        val n = TableFieldMetadata(sys("n"), sys("n"), dom(NumberG5Type.INSTANCE, q = listOf(NumberTypeQualifier(9, 0))), null)
        val t = LongName.fromParts("sys", "T")
        // Both names are sys::T. The key fields come first, their names form the key set, and the
        // view has no indices.
        assertEquals(BaseViewMetadata(t, t, GLOBAL, listOf(id, n), setOf(sys("id")), listOf()), view)
    }

    @Test
    fun `field descriptors check their parameters and derive the type domain`() = with(ViewFactory) {
        // A view with no key fields is rejected.
        assertThrows<IllegalArgumentException> { createView("T", keyFieldsOf(), fieldsOf()) }
        // A descriptor without a name parameter is rejected, and the message names the missing
        // NameParameter.
        assertTrue(assertThrows<IllegalArgumentException> { createFieldDescriptor(lengthOf(1)) }
            .message!!.contains("NameParameter"))
        // A name with no type parameter is rejected as well, and the message names
        // TypeSetParameter.
        assertTrue(assertThrows<IllegalArgumentException> { createFieldDescriptor(sysEnName("a")) }
            .message!!.contains("TypeSetParameter"))
        // Giving lengthOf twice is rejected.
        assertThrows<IllegalArgumentException> { createFieldDescriptor(sysEnName("a"), lengthOf(1), lengthOf(2)) }

        val value = DefaultValue(7)
        // Each type parameter adds its type to the domain. lengthOf, numberOf and bytesOf also add
        // a qualifier, nullable adds NullG5Type, and sysRuName sets the local name.
        val f = createFieldDescriptor(
            sysEnName("a"), sysRuName("а"), typeSetOf(TypeG5Type.INSTANCE), lengthOf(5), numberOf(3, 1), bytesOf(4),
            booleanType(), instantType(), UuidParameter(), nullable(), valueOf(value)
        )
        val types = dom(
            TypeG5Type.INSTANCE, StringG5Type.INSTANCE, NumberG5Type.INSTANCE, BytesG5Type.INSTANCE, BooleanG5Type.INSTANCE,
            InstantG5Type.INSTANCE, UuidG5Type.INSTANCE, NullG5Type.INSTANCE,
            q = listOf(StringTypeQualifier.create(5), NumberTypeQualifier(3, 1), BytesTypeQualifier(4, false))
        )
        assertEquals(TableFieldMetadata(sys("a"), sys("а"), types, DefaultValue(7)), f)
        // The default value takes part in equality, so a field without it differs.
        assertNotEquals(TableFieldMetadata(sys("a"), sys("а"), types, null), f)
        // The default is kept as the same instance, not a copy.
        assertSame(value, f.defaultValue)
    }

    @Test
    fun `fieldFromParameters picks the field kind`() = with(ViewFactory) {
        val num = dom(NumberG5Type.INSTANCE)
        // A string value parameter makes an expression field that carries that text.
        assertEquals(
            ExpressionFieldMetadata(sys("e"), sys("e"), num, "1+1"),
            fieldFromParameters(sysEnName("e"), typeSetOf(NumberG5Type.INSTANCE), StringValueParameter("1+1"))
        )
        // A boolean flag makes an array field, and the type set becomes the item type.
        assertEquals(ArrayFieldMetadata(sys("a"), sys("a"), num), fieldFromParameters(sysEnName("a"), typeSetOf(NumberG5Type.INSTANCE), booleanFlag()))
        assertThrows<IllegalArgumentException> {
            // An expression and an array flag together are rejected.
            fieldFromParameters(sysEnName("x"), numberOf(2), StringValueParameter("1"), booleanFlag())
        }
        val value = DefaultValue(1)
        // The list overload gives a table field when a value parameter is present; the default
        // instance is kept.
        val t = fieldFromParameters(listOf(sysEnName("t"), typeSetOf(NumberG5Type.INSTANCE), valueOf(value)))
        assertEquals(TableFieldMetadata(sys("t"), sys("t"), dom(NumberG5Type.INSTANCE), value), t)
        assertSame(value, (t as TableFieldMetadata).defaultValue)
    }

    @Test
    fun `createCatalogView gives a sorted view and needs both names`() = with(ViewFactory) {
        val r = TableFieldMetadata(std("ref"), std("ref"), dom(ref), null)
        val p = TableFieldMetadata(std("desc"), std("desc"), dom(StringG5Type.INSTANCE), null)
        val idx = indexOf(QNames.create(ns, Term.term("IX", "ИХ")), std("desc"))
        val view = createCatalogView(
            ns, name, GLOBAL, referenceFieldOf("ref"), presentationFieldOf("desc"), fieldsOf(r, p),
            indicesOf(idx), sortFieldsOf(std("desc"))
        )
        // The English name is std::T and the local one стд::Т. Field order is kept, and the
        // reference and presentation names resolve in the std namespace.
        val expected = SortedViewMetadata(
            LongName.fromParts("std", "T"), LongName.fromParts("стд", "Т"), GLOBAL, listOf(r, p), listOf(idx),
            std("ref"), std("desc"), listOf(std("desc"))
        )
        assertEquals(expected, view)
        // indexOf splits the qualified name into the English and Russian ShortNames and makes a
        // non-unique index.
        assertEquals(TableIndexData(std("IX"), ShortName("стд", "ИХ"), listOf(std("desc")), false), idx)
        // uniqueIndexOf sets the unique flag and takes both names as given.
        assertEquals(TableIndexData(sys("U"), sys("У"), listOf(sys("a")), true), uniqueIndexOf(sys("U"), sys("У"), sys("a")))
        assertEquals(std("x"), stdEnName("x").value)
        // ruNameOf takes the Russian namespace and the Russian name.
        assertEquals(ShortName("стд", "Т"), ruNameOf(QNames.create(ns, name)).value)
        // An empty English or an empty Russian name each makes createCatalogView throw.
        for (bad in listOf(Term.term("", "Т"), Term.term("T", ""))) {
            assertThrows<IllegalArgumentException> {
                createCatalogView(ns, bad, GLOBAL, referenceFieldOf("ref"), presentationFieldOf("desc"), fieldsOf(r, p))
            }
        }
    }

    @Test
    fun `view metadata finds fields and its reference type`() {
        val r = TableFieldMetadata(sys("ref"), sys("ссылка"), dom(ref), null)
        val n = field("n", StringG5Type.INSTANCE)
        // The key fields go before the other fields, giving [ref, n]. The key set is {ref}, and
        // there are no indices.
        val view = TableViewMetadata.create(ns, name, GLOBAL, listOf(r), listOf(n), sys("ref"))
        val en = LongName.fromParts("std", "T")
        val ru = LongName.fromParts("стд", "Т")
        assertEquals(TableViewMetadata(en, ru, GLOBAL, listOf(r, n), setOf(sys("ref")), sys("ref"), listOf()), view)
        assertSame(r, view.findField(sys("ref")))
        // findField also matches the local name.
        assertSame(r, view.findField(sys("ссылка")))
        assertNull(view.findField(sys("x")))
        // getField throws IllegalStateException with this message where findField would return
        // null.
        assertEquals("Field sys::x not found", assertThrows<IllegalStateException> { view.getField(sys("x")) }.message)
        assertEquals(listOf(r), view.getKeyFields())
        // The reference type is the type held in the reference field's domain.
        assertSame(ref, view.referenceType)
        // A field's QNames use the sys namespace in both languages, with the field's English and
        // local names.
        assertEquals(QNames.create(NamespaceTerm.create("sys", "sys"), Term.term("ref", "ссылка")), r.toQNames())

        // The own fields come first, giving [n, r]. Both the key and the reference field are n,
        // and there are no parameters.
        val virtual = VirtualView.create(ns, name, GLOBAL, listOf(n), listOf(r), listOf(), sys("n"))
        assertEquals(VirtualView(en, ru, GLOBAL, listOf(n, r), setOf(sys("n")), sys("n"), listOf()), virtual)
        // Here the reference field n has only a string type, and asking for the reference type
        // throws IllegalStateException.
        assertThrows<IllegalStateException> { virtual.referenceType }
    }
}
