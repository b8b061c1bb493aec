/*
 * Open base for view metadata that hands its name, nameRu, visibility scope, field list, key field
 * names and indices straight to ViewMetadata, adding no state or behaviour of its own.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.views.impl.TableIndexData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields.FieldMetadata
import com.e1c.g5rt.types.utils.VisibilityScope

open class BaseViewMetadata(
    name: LongName,
    nameRu: LongName,
    scope: VisibilityScope,
    fields: List<FieldMetadata>,
    keyFieldNames: Set<ShortName>,
    indices: List<TableIndexData>
) : ViewMetadata(
    name,
    nameRu,
    scope,
    fields,
    keyFieldNames,
    indices
)
