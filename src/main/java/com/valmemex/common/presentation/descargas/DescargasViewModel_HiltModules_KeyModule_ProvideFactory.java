package com.valmemex.common.presentation.descargas;

import dagger.internal.Factory;

/**
 * Adapts KeyModule.provide() to a Dagger Factory<Boolean>; each get() returns a boxed true.
 */
public final class DescargasViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory is stateless, so every create() returns the same lazily built instance held by
   * InstanceHolder.
   */
  public static DescargasViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DescargasViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DescargasViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DescargasViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
