/*
 * Declares the runtime metadata entity named "Fts.Field", exposing as marked properties the field
 * names it covers, whether it is multiple, and whether its type is structural.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.fts

import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.types.utils.QNames

@MetadataEntity(name = "Fts.Field")
interface IFtsFieldRtMetadata: IRtMetadata {

    @MetadataProperty
    fun fieldNames(): QNames

    @MetadataProperty
    fun isMultiple(): Boolean

    @MetadataProperty
    fun hasStructuralType(): Boolean
}
