/*
 * Supplies a lookup from string type keys to factories for runtime metadata builders. It covers
 * structural type mirrors, views, temporary table indexes, full-text search fields and settings,
 * table and reference indexes, migration parameters and query-to-method metadata. CommonModule
 * hands the registry out as one member of a Dagger set of MetadataBuilderSpi instances.
 * MetadataProviderFactory calls that module method.
 */
package com.e1c.g5rt.appengine.core.datalayer.common;

import com.e1c.g5rt.appengine.core.datalayer.common.fts.FtsFieldRtMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.fts.FtsSettingsRtMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.MultipleFieldTableIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.NoSqlTableIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.ReferenceIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.TableIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.ix.TableWithMetadataIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.migration.MigrationParametersMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterCollectionMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.migration.ParameterValueMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.StructuralTypeMirrorBLueprintMdDataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.StructuralTypeMirrorBlueprintMdBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.TempTableIndexMetadataBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMdBuilder;
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewMdDataBuilder;
import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.ContentComparable;
import com.e1c.g5rt.appengine.core.mdd.model.spi.MetadataBuilderSpi;
import com.e1c.g5rt.appengine.treesql.xbsl.designtime.internal.metadata.QueryMdToMethMetadataBuilder;

import java.util.HashMap;
import java.util.Map;

import java8.util.function.Supplier;

/**
 * Maps serialized metadata type keys to suppliers of their builders.
 */
public final class MetadataBuilderRegistry implements MetadataBuilderSpi {

	/**
	 * Builds a new HashMap on every call and caches nothing, so a caller that changes the returned
	 * map does not affect later calls.
	 */
	@Override
	public Map<String, Supplier<ContentComparable>> metadataBuilders() {
		// A HashMap keeps no insertion order, so callers must look entries up by key and not rely
		// on iteration order.
		Map<String, Supplier<ContentComparable>> map = new HashMap<>();
		// Each value is a method reference, so no builder exists until a caller invokes get() on
		// its supplier, and each get() calls that create method again. Keys must stay unique,
		// because a second put with the same key would silently replace the earlier supplier.
		map.put("IStructuralTypeMirrorBlueprintMdData", StructuralTypeMirrorBLueprintMdDataBuilder::create);
		map.put("IStructuralTypeMirrorBlueprintMd", StructuralTypeMirrorBlueprintMdBuilder::create);
		map.put("TmpTblIdxMd", TempTableIndexMetadataBuilder::create);
		map.put("IViewMd", ViewMdBuilder::create);
		map.put("IViewMdData", ViewMdDataBuilder::create);
		map.put("Fts.Field", FtsFieldRtMetadataBuilder::create);
		map.put("Fts.Settings", FtsSettingsRtMetadataBuilder::create);
		map.put("MltFldTableIdxMd", MultipleFieldTableIndexMetadataBuilder::create);
		map.put("NoSqlTableIdxMd", NoSqlTableIndexMetadataBuilder::create);
		map.put("RefIndexMd", ReferenceIndexMetadataBuilder::create);
		map.put("TableIdxMd", TableIndexMetadataBuilder::create);
		map.put("TableMdIdxMd", TableWithMetadataIndexMetadataBuilder::create);
		map.put("ConfigurationMigrationModelParametersMetadata", MigrationParametersMetadataBuilder::create);
		map.put("ParameterCollectionMetadata", ParameterCollectionMetadataBuilder::create);
		map.put("ParameterValueMetadata", ParameterValueMetadataBuilder::create);
		// This builder lives in a treesql designtime package that module-info also exports from
		// this module.
		map.put("QueryMdToMeth", QueryMdToMethMetadataBuilder::create);
		return map;
	}

}
