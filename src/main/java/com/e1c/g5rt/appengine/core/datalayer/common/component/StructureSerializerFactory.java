/*
 * Dagger factory that provides the DataLayerModule singleton's blueprint converter as a wildcard
 * Serializer binding. It is stateless and shares one instance through its holder class. Each get()
 * calls the module method again, and a null return throws NullPointerException rather than
 * reaching the injection site.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.component;

import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.Serializer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class StructureSerializerFactory implements Factory<Serializer<?, ?>> {
  @Override
  public Serializer<?, ?> get() {
    return provideStructureSerializer();
  }

  public static StructureSerializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Serializer<?, ?> provideStructureSerializer() {
    return Preconditions.checkNotNullFromProvides(DataLayerModule.INSTANCE.provideBlueprintConverter());
  }

  private static final class InstanceHolder {
    private static final StructureSerializerFactory INSTANCE = new StructureSerializerFactory();
  }
}
