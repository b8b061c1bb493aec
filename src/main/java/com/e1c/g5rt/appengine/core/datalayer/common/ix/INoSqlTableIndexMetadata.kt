/*
 * Gives table-index metadata its own entity name and adds no properties.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.ix

import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity

@MetadataEntity(name = "NoSqlTableIdxMd")
interface INoSqlTableIndexMetadata : ITableIndexMetadata
