/*
 * Dagger module that adds a new MetadataBuilderRegistry to the set of MetadataBuilderSpi bindings,
 * alongside any other contributions to that set.
 */
package com.e1c.g5rt.appengine.core.datalayer.common;

import com.e1c.g5rt.appengine.core.mdd.model.spi.MetadataBuilderSpi;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

@Module
public class CommonModule {

	@Provides
	@IntoSet
	public static MetadataBuilderSpi provideMetadataProvider() {
		return new MetadataBuilderRegistry();
	}
}
