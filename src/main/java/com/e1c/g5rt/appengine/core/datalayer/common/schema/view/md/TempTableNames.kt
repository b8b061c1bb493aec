/*
 * Builds runtime metadata paths under a fixed TT_NAMES root, either from a plain name or from a
 * qualified name, with the local name first and its namespace as a deeper child.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5rt.appengine.core.mdd.model.id.RtMetadataPath
import com.e1c.g5rt.types.utils.QName

object TempTableNames {

    private val rootPath: RtMetadataPath = RtMetadataPath("TT_NAMES")

    fun tableNamePath(tableName: QName): RtMetadataPath {
        return rootPath
            .createChildPath(tableName.name)
            .createChildPath(tableName.namespace.asString())
    }

    fun namePath(tableName: String): RtMetadataPath {
        return rootPath.createChildPath(tableName)
    }

}
