/*
 * Declares runtime metadata for migration parameters: one collection for the view as a whole and,
 * for each field keyed by its ShortName, a collection for that field. Both are metadata
 * properties.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.migration

import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata

@MetadataEntity(name = "ConfigurationMigrationModelParametersMetadata")
interface MigrationParametersMetadata : IRtMetadata {

    @MetadataProperty
    fun viewParameters(): ParameterCollectionMetadata

    @MetadataProperty
    fun fieldsParameters(): MdMap<ShortName, ParameterCollectionMetadata>
}
