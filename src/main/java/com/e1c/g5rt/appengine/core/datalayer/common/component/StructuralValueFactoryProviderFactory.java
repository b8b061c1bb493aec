/*
 * Dagger factory for the IStructuralValueFactoryProvider binding over IG5Type. It collects the
 * multibound set of StructuralValueSource instances and hands it to
 * StructuralValueModule.ProvidersModule.provideStructuralValueFactoryProvider. Because it depends
 * on that set, the factory keeps a Provider field, and create() returns a new factory per call
 * instead of a shared singleton.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.component;

import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactoryProvider;
import com.e1c.g5rt.appengine.core.datalayer.common.spi.StructuralValueSource;
import com.e1c.g5rt.types.IG5Type;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class StructuralValueFactoryProviderFactory implements Factory<IStructuralValueFactoryProvider<IG5Type>> {
  private final Provider<Set<StructuralValueSource>> setProvider;

  public StructuralValueFactoryProviderFactory(Provider<Set<StructuralValueSource>> setProvider) {
    this.setProvider = setProvider;
  }

  @Override
  public IStructuralValueFactoryProvider<IG5Type> get() {
    // Resolves the source set only when a factory provider is requested, then delegates to the
    // static method so both paths share the null check.
    return provideStructuralValueFactoryProvider(setProvider.get());
  }

  public static StructuralValueFactoryProviderFactory create(Provider<Set<StructuralValueSource>> setProvider) {
    return new StructuralValueFactoryProviderFactory(setProvider);
  }

  // Takes a set that is already resolved, so a component can call this without a factory object; a
  // null from the module method raises NullPointerException.
  public static IStructuralValueFactoryProvider<IG5Type> provideStructuralValueFactoryProvider(Set<StructuralValueSource> structuralValueSources) {
    return Preconditions.checkNotNullFromProvides(StructuralValueModule.ProvidersModule.provideStructuralValueFactoryProvider(structuralValueSources));
  }
}
