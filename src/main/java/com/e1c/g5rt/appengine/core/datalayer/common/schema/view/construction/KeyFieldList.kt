/*
 * Wraps the primary key fields; record views record their names as the key set.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction

import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata

class KeyFieldList(val fields: List<FieldMetadata>)
