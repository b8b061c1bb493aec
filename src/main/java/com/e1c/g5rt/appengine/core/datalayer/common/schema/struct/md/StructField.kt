/*
 * Describes one struct field: its names, the domain of allowed types, extra value facets and an
 * optional default value.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.types.TypeDomain
import com.e1c.g5rt.appengine.core.mdd.common.facets.IValueFacetRtMetadata
import com.e1c.g5rt.appengine.core.mdd.common.value.DefaultValue

class StructField(
    val name: ShortName,
    val nameRu: ShortName,
    val typeDomain: TypeDomain,
    // No value restrictions unless given explicitly
    val restrictions: List<IValueFacetRtMetadata> = emptyList(),
    val defaultValue: DefaultValue?
)
