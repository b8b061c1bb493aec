/*
 * Dagger factory for the MetadataBuilderSpi set element declared in CommonModule. It has no
 * dependencies and keeps no state, so create() returns one shared instance, while each get()
 * builds a new registry.
 */
package com.e1c.g5rt.appengine.core.datalayer.common;

import com.e1c.g5rt.appengine.core.mdd.model.spi.MetadataBuilderSpi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("javadoc")
@DaggerGenerated
public final class MetadataProviderFactory implements Factory<MetadataBuilderSpi> {
	@Override
	public MetadataBuilderSpi get() {
		return provideMetadataProviderInstance();
	}

	public static MetadataProviderFactory create() {
		return InstanceHolder.INSTANCE;
	}

	public static MetadataBuilderSpi provideMetadataProviderInstance() {
		// checkNotNullFromProvides throws NullPointerException if the module method returns null,
		// so a null never enters the binding set.
		return Preconditions.checkNotNullFromProvides(CommonModule.provideMetadataProvider());
	}

	/**
	 * The holder class delays creating INSTANCE until create() first uses it, and JVM class
	 * initialization ensures that happens once.
	 */
	private static final class InstanceHolder {
		private static final MetadataProviderFactory INSTANCE = new MetadataProviderFactory();
	}
}
