/*
 * Declares table-index metadata that records the qualified names of the owning view and the owning
 * field, besides the table name and item type it inherits from ITableIndexMetadata.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.ix

import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.types.utils.QName

@MetadataEntity(name = "MltFldTableIdxMd")
interface IMultipleFieldTableIndexMetadata : ITableIndexMetadata {

    @MetadataProperty
    fun owningViewName(): QName

    @MetadataProperty
    fun owningFieldName(): QName

}
