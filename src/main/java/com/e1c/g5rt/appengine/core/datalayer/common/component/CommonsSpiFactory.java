/*
 * Dagger factory for the CommonsPart binding, which delegates to
 * StructuralValueModule.ProvidersModule.provideSerializationPart. It takes no inputs and holds no
 * state, so create() hands out a single shared instance from its holder class. Each get() calls
 * the module method again and throws if that method returns null.
 */
package com.e1c.g5rt.appengine.core.datalayer.common.component;

import com.e1c.g5rt.appengine.core.commons.spi.CommonsPart;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class CommonsSpiFactory implements Factory<CommonsPart> {
  @Override
  public CommonsPart get() {
    return provideCommonsSpi();
  }

  public static CommonsSpiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommonsPart provideCommonsSpi() {
    return Preconditions.checkNotNullFromProvides(StructuralValueModule.ProvidersModule.provideSerializationPart());
  }

  private static final class InstanceHolder {
    private static final CommonsSpiFactory INSTANCE = new CommonsSpiFactory();
  }
}
