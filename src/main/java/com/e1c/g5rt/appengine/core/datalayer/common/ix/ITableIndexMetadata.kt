/*
 * Declares runtime metadata that indexes a table by its names and item type, and builds the
 * metadata keys under which such entries are stored. Every key starts from one root key built on
 * the TABLE_NAMES path, and other index interfaces extend this one.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.ix

import com.e1c.g5rt.appengine.core.mdd.model.id.MetadataKey
import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataEntity
import com.e1c.g5rt.appengine.core.mdd.model.markup.MetadataProperty
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.utils.QName
import com.e1c.g5rt.types.utils.QNames

@MetadataEntity(name = "TableIdxMd")
interface ITableIndexMetadata : IRtMetadata {

    @MetadataProperty
    fun tableName(): QNames

    @MetadataProperty
    fun itemType(): IG5Type

    companion object {
        private val rootPath: RtMetadataPath = RtMetadataPath("TABLE_NAMES")
        private val rootKey: MetadataKey<ITableIndexMetadata> = MetadataKey(ITableIndexMetadata::class.java, rootPath)

        /**
         * Puts the short name before the namespace, so a name in namespace n gets the key
         * TABLE_NAMES, then the name, then n. The key that searchTableByName gives for the same
         * name string is this key without its last child, which lets one lookup cover every
         * namespace.
         */
        fun tableName(tableName: QName): MetadataKey<ITableIndexMetadata> {
            return rootKey
                .createChild(tableName.name)
                .createChild(tableName.namespace.asString())
        }

        // The indexes of the tables of this name in every namespace lie under this key
        fun searchTableByName(tableName: Any): MetadataKey<ITableIndexMetadata> {
            return rootKey.createChild(tableName.toString())
        }
    }
}
