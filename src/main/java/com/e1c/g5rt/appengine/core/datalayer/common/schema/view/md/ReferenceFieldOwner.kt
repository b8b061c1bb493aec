/*
 * Lets a view name one field as its reference field and derives that field's reference type from
 * it.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5.datalayer.types.IReferenceType
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata

interface ReferenceFieldOwner {

    val referenceField: FieldMetadata

    val referenceType: IReferenceType
        get() {
            val types = referenceField.typeDomain.types
            // single() throws if the type domain holds zero or several types, and a lone
            // non-reference type gives null here and then the exception below.
            val refType = types.single() as? IReferenceType
            return refType ?: throw IllegalStateException()
        }

}
