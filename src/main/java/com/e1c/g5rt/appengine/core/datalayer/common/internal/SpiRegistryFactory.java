/*
 * Dagger factory that builds a ViewPartsProvider from the injected set of TransformerFactory
 * objects.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.internal;

import com.e1c.g5rt.appengine.core.datalayer.common.spi.TransformerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SpiRegistryFactory implements Factory<ViewPartsProvider> {
  private final Provider<Set<TransformerFactory>> providerProvider;

  public SpiRegistryFactory(Provider<Set<TransformerFactory>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ViewPartsProvider get() {
    return newInstance(providerProvider.get());
  }

  public static SpiRegistryFactory create(Provider<Set<TransformerFactory>> providerProvider) {
    return new SpiRegistryFactory(providerProvider);
  }

  // Static path that bypasses the provider, for callers already holding the set.
  public static ViewPartsProvider newInstance(
      Set<TransformerFactory> transformerFactories) {
    return new ViewPartsProvider(transformerFactories);
  }
}
