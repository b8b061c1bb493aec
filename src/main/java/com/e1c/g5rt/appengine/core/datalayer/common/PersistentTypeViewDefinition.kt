/*
 * Defines the fixed schema of the PersistentTypeIdentifiers view. It has one key field holding a
 * type value, an id field with length 60, and a unique index on id.
 */
package com.e1c.g5rt.appengine.core.datalayer.common

import com.e1c.g5.datalayer.types.misc.ShortNameUtil
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewFactory.createFieldDescriptor
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewFactory.createView
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewFactory.sysEnName as fieldName
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewFactory.fieldsOf
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewFactory.indicesOf
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewFactory.keyFieldsOf
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewFactory.lengthOf
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewFactory.typeSetOf
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction.ViewFactory.uniqueIndexOf
import com.e1c.g5rt.types.base.TypeG5Type
import com.e1c.g5rt.types.utils.QNames

object PersistentTypeViewDefinition {
    /**
     * The same constant names both the id field and the column of the unique index, so the index
     * always points at the declared field.
     */
    const val TYPE_FIELD = "type"
    const val ID_FIELD = "id"
    const val VIEW_NAME = "PersistentTypeIdentifiers"
    /**
     * This is built once, when the object is first accessed, and then shared by every user of
     * definition.
     */
    val definition = createView(
        VIEW_NAME,
        // Keys
        keyFieldsOf(
            createFieldDescriptor(
                fieldName(TYPE_FIELD),
                typeSetOf(TypeG5Type.INSTANCE)
            )
        ),
        // Fields
        fieldsOf(
            createFieldDescriptor(
                fieldName(ID_FIELD),
                lengthOf(60)
            )
        ),
        // Indices
        indicesOf(
            uniqueIndexOf(
                QNames.inSys("IDX_byID"),
                ShortNameUtil.sysEnName(ID_FIELD)
            )
        )
    )
}
