/*
 * Declares runtime metadata that wraps a single parameter value of any type, which may be null.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.migration

import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata

@MetadataEntity(name = "ParameterValueMetadata")
interface ParameterValueMetadata : IRtMetadata {

    @MetadataProperty
    fun value(): Any?
}
