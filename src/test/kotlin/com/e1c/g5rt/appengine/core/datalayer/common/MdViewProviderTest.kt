/*
 * Exercises MdViewProvider over an in-memory metadata provider and a
 * QueryLiteralReferenceDetector. The temp helper registers a temp table's index entry and view
 * entry, and names and assertFails query findView and findViewWithDiagnostic. The detector holds
 * forward-reference and producing-path records behind close handles. The tests check that lookups
 * fail while such records stand and succeed again after their handles close.
 */
package com.e1c.g5rt.appengine.core.datalayer.common

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.TreeSqlValidationException
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.views.IViewProvider.FindViewResult
import com.e1c.g5.datalayer.views.impl.TempTableView
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewMdFactory
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableIndexMetadataBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableNames
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableViewMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMetadataKeys
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.TableFieldMetadata
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.rtmetadata.api.IQueryLiteralUnresolvableMdReferenceDetector.ReferencePlace
import com.e1c.g5rt.appengine.core.rtmetadata.api.InMemoryRtMetadataProvider
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.utils.NamespaceTerm
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class MdViewProviderTest {

    /**
     * JUnit makes a new test instance per test, so every test starts with an empty metadata store
     * and detector.
     */
    private val md = InMemoryRtMetadataProvider()
    private val detector = QueryLiteralReferenceDetector()
    private val provider = MdViewProvider(md, detector, emptySet())
    /**
     * Owner for owner-local lookups; its temp tables are stored under q1 with names prefixed Proc.
     */
    private val owner = qn("q1", "Proc")

    /**
     * The namespace string fills both parts of the namespace term.
     */
    private fun qn(ns: String, name: String) = QNames.create(NamespaceTerm.create(ns, ns), Term.term(name))

    private fun ln(ns: String, name: String) = LongName.fromParts(ns, name)

    private fun temp(ns: String, name: String): TempTableViewMetadata {
        val q = qn(ns, name)
        // Stores two entries per temp table: an index under its table-name path and the view under
        // its view key.
        md.put(TempTableNames.tableNamePath(q.en()), TempTableIndexMetadataBuilder.create().setTableName(q).build())
        val field = TableFieldMetadata.create("id", TypeDomain.create(StringG5Type.INSTANCE))
        // The view has one string field, id, and is returned so a test can change it after
        // registration.
        val view = TempTableViewMetadata(null, ln(ns, name), ln(ns, name), VisibilityScope.GLOBAL, listOf(field), false)
        md.put(ViewMetadataKeys.viewKey(q), ViewMdFactory.create(view))
        return view
    }

    private fun path(ns: String, name: String) = ViewMetadataKeys.viewKey(qn(ns, name)).path

    private fun names(name: LongName, ownerName: QNames? = null) = provider.findView(ownerName, name).map { it.name }

    /**
     * Both lookup styles must report the same text: findViewWithDiagnostic as an Error result, and
     * findView by throwing TreeSqlValidationException.
     */
    private fun assertFails(text: String, name: LongName, ownerName: QNames? = null) {
        assertEquals(text, (provider.findViewWithDiagnostic(ownerName, name) as FindViewResult.Error).diagnostic)
        assertEquals(text, assertThrows(TreeSqlValidationException::class.java) {
            provider.findView(ownerName, name)
        }.diagnostic)
    }

    @Test
    fun `finds temp table views by unqualified and qualified name`() {
        temp("q1", "T")
        temp("q2", "T")

        // An empty namespace part makes the name unqualified, matching T in both q1 and q2, in
        // that order.
        assertEquals(listOf(ln("q1", "T"), ln("q2", "T")), names(ln("", "T")))
        val view = provider.findView(null, ln("q2", "T")).single() as TempTableView
        assertEquals(ln("q2", "T"), view.name)
        assertEquals(listOf("id"), view.fields.map { it.name.namePlain })
    }

    @Test
    fun `owner-local views are merged in and skipped views are hidden`() {
        temp("q2", "T")
        temp("q1", "Proc.T")
        temp("q1", "Proc.U")
        val skipped = temp("q3", "S")

        // With an owner, an unqualified name also matches the owner's local table q1::Proc.T,
        // listed after the global match.
        assertEquals(listOf(ln("q2", "T"), ln("q1", "Proc.T")), names(ln("", "T"), owner))
        assertEquals(listOf(ln("q1", "Proc.U")), names(ln("", "U"), owner))
        // A qualified name returns only that table, with no owner-local matches.
        assertEquals(listOf(ln("q2", "T")), names(ln("q2", "T"), owner))
        assertEquals(listOf(ln("q3", "S")), names(ln("", "S")))
        // Setting the flag on the object held in metadata hides it from both unqualified and
        // qualified lookups.
        skipped.skipThisView = true
        assertEquals(emptyList<LongName>(), names(ln("", "S")))
        assertEquals(emptyList<LongName>(), names(ln("q3", "S")))
    }

    @Test
    fun `forward references and dependency cycles are errors until their holders close`() {
        temp("q", "T")
        temp("q1", "Proc.T")
        // A forward reference at the METHOD place makes both lookup forms fail until its handle is
        // closed.
        val method = detector.addUnresolvableForwardPaths(mapOf(path("q", "T") to ReferencePlace.METHOD))
        assertFails(METHOD_TEXT, ln("", "T"))
        assertFails(METHOD_TEXT, ln("q", "T"))
        method.close()
        assertEquals(listOf(ln("q", "T")), names(ln("q", "T")))

        val const = detector.addUnresolvableForwardPaths(mapOf(path("q1", "Proc.T") to ReferencePlace.CONST))
        // Only the owner-local Proc.T is marked, yet the unqualified lookup as a whole fails with
        // the CONST text.
        assertFails(CONST_TEXT, ln("", "T"), owner)
        const.close()

        val producing = detector.addProducingPaths(mapOf(path("q", "T") to "A", path("q", "X") to "B"))
        // Producing paths named A and B make the lookup report the cycle A -> B -> A.
        assertFails("Обнаружен цикл в зависимостях: [A -> B -> A].", ln("q", "T"))
        producing.close()
        assertEquals(listOf(ln("q", "T"), ln("q1", "Proc.T")), names(ln("", "T"), owner))
    }

    @Test
    fun `producing paths drop forward records and a produced path drops both`() {
        val p = RtMetadataPath("P")
        val q = RtMetadataPath("Q")
        detector.addUnresolvableForwardPaths(mapOf(p to ReferencePlace.METHOD))
        val forwardQ = detector.addUnresolvableForwardPaths(mapOf(q to ReferencePlace.CONST))
        // Producing p removes the earlier forward record for p, and p alone yields the cycle [A,
        // A].
        detector.addProducingPaths(mapOf(p to "A"))
        assertNull(detector.getUnresolvableForwardPathPlace(p))
        assertEquals(listOf("A", "A"), detector.getProducingCycleOrNull(p))

        detector.addUnresolvableForwardPaths(mapOf(p to ReferencePlace.CONST))
        // Recording p as produced clears both the new forward record and the producing record for
        // p, while q keeps its own record.
        detector.accountMetadataProduced(p)
        assertNull(detector.getUnresolvableForwardPathPlace(p))
        assertNull(detector.getProducingCycleOrNull(p))

        assertEquals(ReferencePlace.CONST, detector.getUnresolvableForwardPathPlace(q))
        forwardQ.close()
        assertNull(detector.getUnresolvableForwardPathPlace(q))
    }

    private companion object {
        /**
         * Expected diagnostics for METHOD and CONST forward references.
         */
        const val METHOD_TEXT = "Обращения к временным таблицам объявленным далее по тексту в рамках этого же метода " +
            "не поддерживаются."
        const val CONST_TEXT = "Обращения к временным таблицам из константных литералов объявленным далее по тексту " +
            "в следующих константах или методах не поддерживаются."
    }
}
