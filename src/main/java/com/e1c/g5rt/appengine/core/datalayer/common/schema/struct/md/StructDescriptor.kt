/*
 * Holds a struct's type, its ordered field definitions and an optional view name, with no logic of
 * its own.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5rt.types.IG5Type

class StructDescriptor(
    val type: IG5Type,
    val fields: List<StructField>,
    val viewName: LongName?
)
