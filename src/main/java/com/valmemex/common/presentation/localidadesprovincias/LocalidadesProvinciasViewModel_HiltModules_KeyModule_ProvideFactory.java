/*
 * Wraps KeyModule.provide() in a Dagger Factory<Boolean>, so each get() returns a boxed true.
 */
package com.valmemex.common.presentation.localidadesprovincias;

import dagger.internal.Factory;

public final class LocalidadesProvinciasViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory keeps no state, so every create() returns one shared instance, which
   * InstanceHolder builds when create() is first called.
   */
  public static LocalidadesProvinciasViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocalidadesProvinciasViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LocalidadesProvinciasViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocalidadesProvinciasViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
