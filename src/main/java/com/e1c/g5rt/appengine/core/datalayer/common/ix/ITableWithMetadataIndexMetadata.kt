/*
 * Declares table-index metadata that also carries the metadata key of a view, stored as a string.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.ix

import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty

@MetadataEntity(name = "TableMdIdxMd")
interface ITableWithMetadataIndexMetadata : ITableIndexMetadata {

    @MetadataProperty
    fun viewMdKey(): String

}
