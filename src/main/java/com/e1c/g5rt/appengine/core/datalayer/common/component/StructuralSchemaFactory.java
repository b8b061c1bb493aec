/*
 * Dagger factory for BlueprintProvider, built from the multibound set of SchemaTypeProvider
 * instances, which it passes to StructuralValueModule.ProvidersModule.provideStructSchema. Unlike
 * the no-argument factories in this package, it holds a Provider of that set. For that reason
 * create() builds a new factory each time rather than returning a shared holder instance.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.component;

import com.e1c.g5rt.appengine.core.datalayer.common.schema.struct.BlueprintProvider;
import com.e1c.g5rt.appengine.core.datalayer.common.spi.SchemaTypeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

@DaggerGenerated
public final class StructuralSchemaFactory implements Factory<BlueprintProvider> {
  private final Provider<Set<SchemaTypeProvider>> setProvider;

  public StructuralSchemaFactory(Provider<Set<SchemaTypeProvider>> setProvider) {
    this.setProvider = setProvider;
  }

  @Override
  public BlueprintProvider get() {
    // The set is read from its Provider at call time, not at construction, so it is resolved only
    // when a BlueprintProvider is requested.
    return provideStructuralSchema(setProvider.get());
  }

  public static StructuralSchemaFactory create(Provider<Set<SchemaTypeProvider>> setProvider) {
    return new StructuralSchemaFactory(setProvider);
  }

  /**
   * Static entry point that lets generated component code build the provider directly from a set
   * it already holds; a null result throws NullPointerException.
   */
  public static BlueprintProvider provideStructuralSchema(Set<SchemaTypeProvider> schemaTypeProviders) {
    return Preconditions.checkNotNullFromProvides(StructuralValueModule.ProvidersModule.provideStructSchema(schemaTypeProviders));
  }
}
