/*
 * Reads a view's default selection section in stream order: a short name, a presentation field
 * name and, from VER4 on, sort fields.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.misc.metadata.MetadataReader

class ViewDefinitionData(reader: MetadataReader, version: ViewMdVersion) {
    val name: ShortName

    val presentationFieldName: ShortName?

    val sortFields: List<ShortName>

    init {
        name = reader.shortName
        // Before VER1 the presentation name is read unconditionally; later versions mark it
        // optional, so it may be null.
        presentationFieldName =
            if (version < ViewMdVersion.VER1) reader.shortName else reader.getConditional(PresentationFieldNameReader(reader))
        sortFields =
            if (version < ViewMdVersion.VER4) emptyList() else {
                reader.getConditional(SortFieldsReader(reader)) ?: emptyList()
            }
    }
}
