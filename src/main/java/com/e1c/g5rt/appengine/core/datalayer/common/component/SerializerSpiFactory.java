/*
 * Dagger factory that supplies the ClassSetProvider binding from the DataLayerModule singleton's
 * metadata type registry. It carries no fields, so a single holder-owned instance serves every
 * create() call. Each get() delegates to the module and throws if the registry method returns
 * null.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.component;

import com.e1c.g5rt.appengine.core.rtmetadata.serialization.spi.ClassSetProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class SerializerSpiFactory implements Factory<ClassSetProvider> {
  @Override
  public ClassSetProvider get() {
    return provideSerializerSpi();
  }

  public static SerializerSpiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClassSetProvider provideSerializerSpi() {
    return Preconditions.checkNotNullFromProvides(DataLayerModule.INSTANCE.provideMetadataTypeRegistry());
  }

  private static final class InstanceHolder {
    private static final SerializerSpiFactory INSTANCE = new SerializerSpiFactory();
  }
}
