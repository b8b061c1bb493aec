/*
 * Lists the metadata interfaces this layer offers to the serialization machinery as a
 * ClassSetProvider, which DataLayerModule adds to the multibound ClassSetProvider set. The list
 * covers view metadata, migration parameters, structural type mirror blueprints, Fts settings and
 * fields, several kinds of table index metadata, and IQueryMdToMethMetadata.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal

import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsFieldRtMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.fts.IFtsSettingsRtMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.IMultipleFieldTableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.INoSqlTableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.IReferenceIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ITableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ITableWithMetadataIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationParametersMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.IStructuralTypeMirrorBLueprintMdData
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.IStructuralTypeMirrorBlueprintMd
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ITempTableIndexMetadata
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMdData
import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.ClassSetProvider
import com.e1c.g5rt.appengine.treesql.xbsl.designtime.internal.metadata.IQueryMdToMethMetadata

internal object MetadataTypeRegistry : ClassSetProvider {

    /**
     * The getter has no backing field, so each read builds a new read-only set of the 16 listed
     * classes, and setOf would drop a class listed twice. IFtsSettingsRtMetadata and
     * IFtsFieldRtMetadata, the element type of its fields() list, each appear on their own.
     */
    override val classes: Set<Class<*>>
        get() = setOf(
            IViewMd::class.java,
            IViewMdData::class.java,
            ParameterValueMetadata::class.java,
            ParameterCollectionMetadata::class.java,
            MigrationParametersMetadata::class.java,
            IStructuralTypeMirrorBlueprintMd::class.java,
            IStructuralTypeMirrorBLueprintMdData::class.java,
            IFtsSettingsRtMetadata::class.java,
            IFtsFieldRtMetadata::class.java,
            ITableIndexMetadata::class.java,
            ITableWithMetadataIndexMetadata::class.java,
            INoSqlTableIndexMetadata::class.java,
            IMultipleFieldTableIndexMetadata::class.java,
            IReferenceIndexMetadata::class.java,
            ITempTableIndexMetadata::class.java,
            IQueryMdToMethMetadata::class.java)

}
