/*
 * Dagger factory that provides the DataLayerModule singleton's long-name serializer as a wildcard
 * Serializer binding. It needs no dependencies, so create() always returns the same holder
 * instance. Every get() goes back to the module method, and a null result from that method fails
 * with NullPointerException instead of being injected.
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
public final class LongNameSerializerFactory implements Factory<Serializer<?, ?>> {
  @Override
  public Serializer<?, ?> get() {
    return provideLongNameSerializer();
  }

  public static LongNameSerializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Serializer<?, ?> provideLongNameSerializer() {
    return Preconditions.checkNotNullFromProvides(DataLayerModule.INSTANCE.provideLongNameSerializer());
  }

  private static final class InstanceHolder {
    private static final LongNameSerializerFactory INSTANCE = new LongNameSerializerFactory();
  }
}
