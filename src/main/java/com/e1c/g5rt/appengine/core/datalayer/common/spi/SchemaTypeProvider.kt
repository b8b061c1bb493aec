/*
 * Supplies a type together with its struct descriptor for the data layer schema.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.spi

import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md.StructDescriptor
import com.e1c.g5rt.types.IG5Type

interface SchemaTypeProvider {

  fun getType(): IG5Type

  fun getStructMd(): StructDescriptor
}
