/*
 * Dagger factory for a Serializer binding that is filled by the DataLayerModule singleton's
 * short-name converter, not by an index-specific method. It has no inputs, so one shared instance
 * comes from the holder class. Each get() asks the module again and throws NullPointerException on
 * a null result.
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
public final class IndexSerializerFactory implements Factory<Serializer<?, ?>> {
  @Override
  public Serializer<?, ?> get() {
    return provideIndexSerializer();
  }

  public static IndexSerializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Serializer<?, ?> provideIndexSerializer() {
    return Preconditions.checkNotNullFromProvides(DataLayerModule.INSTANCE.provideShortNameConverter());
  }

  private static final class InstanceHolder {
    private static final IndexSerializerFactory INSTANCE = new IndexSerializerFactory();
  }
}
