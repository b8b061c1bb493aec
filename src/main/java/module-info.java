/**
 * Declares the module for this shared data-layer code. It reads Dagger, javax.inject,
 * streamsupport, Kotlin, Guava, the datalayer libraries and several appengine core modules. Most
 * of its packages are exported to every module, while a few are opened for reflection only to
 * named modules.
 */
module com.e1c.g5rt.appengine.core.datalayer.common {
	requires annotations;
	requires com.google.common;
	// dagger and javax.inject back the module and factory classes, which use Module, Provides,
	// IntoSet, Factory and Provider.
	requires dagger;
	requires java.compiler;
	requires javax.inject;
	// streamsupport supplies the java8.util.function.Supplier that MetadataBuilderRegistry uses
	// for its map values.
	requires streamsupport_all;
	requires kotlin.stdlib;
	requires com.e1c.annotations;
	requires datalayer.mapping;
	requires datalayer.misc;
	requires datalayer.types;
	requires datalayer.views;
	requires datalayer.typemirrors;
	requires datalayer.typemirrors.g5;
	requires com.e1c.g5rt.appengine.core.commons;
	requires com.e1c.g5rt.appengine.core.mdd.common;
	requires com.e1c.g5rt.appengine.core.rtmetadata.api;
	requires com.e1c.g5rt.appengine.core.mdd.model;
	requires com.e1c.g5rt.types;
	requires com.e1c.g5rt.utils.common;
	requires com.e1c.g5rt.appengine.core.rtmetadata.serialization;
	requires com.e1c.g5rt.serialization;
	requires com.e1c.g5i18n;

	exports com.e1c.g5rt.appengine.core.datalayer.common;
	exports com.e1c.g5rt.appengine.core.datalayer.common.component;
	exports com.e1c.g5rt.appengine.core.datalayer.common.fts;
	exports com.e1c.g5rt.appengine.core.datalayer.common.migration;
	exports com.e1c.g5rt.appengine.core.datalayer.common.schema.view;
	exports com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md;
	exports com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.fields;
	exports com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.virtual;
	exports com.e1c.g5rt.appengine.core.datalayer.common.schema.view.construction;
	exports com.e1c.g5rt.appengine.core.datalayer.common.schema.struct;
	exports com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.md;
	exports com.e1c.g5rt.appengine.core.datalayer.common.spi;
	
	// The migration package is exported above and also opened to these modules only, so they can
	// reach its members by deep reflection, which other modules cannot do.
	opens com.e1c.g5rt.appengine.core.datalayer.common.migration to com.e1c.g5rt.appengine.core.mdd.common,
	com.e1c.g5rt.appengine.core.mdd.generator, com.e1c.g5rt.appengine.core.mdd.model;

	exports com.e1c.g5rt.appengine.core.datalayer.common.ix;
	// The internal package is opened for reflection only to the server runtime module, while the
	// export below still gives every module ordinary access to its public types.
	opens com.e1c.g5rt.appengine.core.datalayer.common.internal to application.runtime.server;
	// This package is opened to Jackson databind and the server runtime but not exported, so only
	// those modules can reach it, and only by reflection.
	opens com.e1c.g5rt.appengine.core.datalayer.common.internal.serialization to com.fasterxml.jackson.databind, application.runtime.server;
	exports com.e1c.g5rt.appengine.core.datalayer.common.internal;
	// This module also holds this treesql package, whose QueryMdToMethMetadataBuilder is
	// registered under the QueryMdToMeth key, and exporting it makes that package public to other
	// modules.
	exports com.e1c.g5rt.appengine.treesql.xbsl.designtime.internal.metadata;
}
