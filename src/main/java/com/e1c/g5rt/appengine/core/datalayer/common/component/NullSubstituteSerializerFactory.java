/*
 * Dagger factory that provides the DataLayerModule singleton's null-substitute serializer as a
 * wildcard Serializer binding. The factory is stateless, so create() returns one lazily
 * initialised instance from its holder class. Each get() delegates to the module again, and
 * checkNotNullFromProvides turns a null return into a NullPointerException at injection time.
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
public final class NullSubstituteSerializerFactory implements Factory<Serializer<?, ?>> {
  @Override
  public Serializer<?, ?> get() {
    return provideNullSubstituteSerializer();
  }

  public static NullSubstituteSerializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Serializer<?, ?> provideNullSubstituteSerializer() {
    return Preconditions.checkNotNullFromProvides(DataLayerModule.INSTANCE.provideNullSubstituteSerializer());
  }

  private static final class InstanceHolder {
    private static final NullSubstituteSerializerFactory INSTANCE = new NullSubstituteSerializerFactory();
  }
}
