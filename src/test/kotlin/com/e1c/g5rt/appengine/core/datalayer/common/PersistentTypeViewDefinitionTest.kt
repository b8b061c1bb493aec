/*
 * Checks the fixed view definition sys::PersistentTypeIdentifiers. It is keyed by a type-valued
 * field and holds a string id limited by a qualifier of 60, with one index over id.
 */
package com.e1c.g5rt.appengine.core.datalayer.common

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.StringTypeQualifier
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.types.base.StringG5Type
import com.e1c.g5rt.types.base.TypeG5Type
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PersistentTypeViewDefinitionTest {

    private fun sys(name: String) = ShortName.fromParts("sys", name)

    @Test
    fun `definition is the sys view of persistent type identifiers`() {
        val view = PersistentTypeViewDefinition.definition

        assertEquals(LongName.fromParts("sys", "PersistentTypeIdentifiers"), view.name)
        assertEquals(setOf(sys("type")), view.keyFieldNames)
        // Domains are compared by equality, so a qualifier here would make the assertion fail.
        assertEquals(TypeDomain(setOf(TypeG5Type.INSTANCE)), view.getField(sys("type")).typeDomain)
        assertEquals(
            TypeDomain(setOf(StringG5Type.INSTANCE), listOf(StringTypeQualifier.create(60))),
            view.getField(sys("id")).typeDomain
        )
        // Exactly one index, IDX_byID over id alone, with the same text for both of its names.
        assertEquals(listOf(TableIndexData(sys("IDX_byID"), sys("IDX_byID"), listOf(sys("id")), true)), view.indices)
    }
}
