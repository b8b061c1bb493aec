/*
 * Declares the runtime metadata entity QueryMdToMeth, whose single marked property maps runtime
 * metadata paths to strings through the metadata markup annotations.
 */
package com.e1c.g5rt.appengine.treesql.xbsl.designtime.internal.metadata

import com.e1c.g5rt.appengine.core.mdd.model.collections.MdMap
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata

@MetadataEntity(name = "QueryMdToMeth")
interface IQueryMdToMethMetadata : IRtMetadata {
  @MetadataProperty
  fun map(): MdMap<RtMetadataPath, String>
}
