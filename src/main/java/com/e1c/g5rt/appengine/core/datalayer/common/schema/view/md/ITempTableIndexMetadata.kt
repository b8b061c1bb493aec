/*
 * Runtime metadata entity, registered under the entity name TmpTblIdxMd, whose single metadata
 * property returns the QNames of a table.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.types.utils.QNames

@MetadataEntity(name = "TmpTblIdxMd")
interface ITempTableIndexMetadata : IRtMetadata {

    @MetadataProperty
    fun tableName(): QNames

}
