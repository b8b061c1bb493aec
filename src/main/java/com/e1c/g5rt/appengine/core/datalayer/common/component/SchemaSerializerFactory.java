/*
 * Dagger factory for a Serializer binding whose value is the DataLayerModule singleton's
 * view-metadata-data serializer. With no dependencies, it shares one instance created on first use
 * of create(). Each get() calls the module method anew and rejects a null return by throwing
 * NullPointerException.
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
public final class SchemaSerializerFactory implements Factory<Serializer<?, ?>> {
  @Override
  public Serializer<?, ?> get() {
    return provideSchemaSerializer();
  }

  public static SchemaSerializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Serializer<?, ?> provideSchemaSerializer() {
    return Preconditions.checkNotNullFromProvides(DataLayerModule.INSTANCE.provideViewMdDataSerializer());
  }

  private static final class InstanceHolder {
    private static final SchemaSerializerFactory INSTANCE = new SchemaSerializerFactory();
  }
}
