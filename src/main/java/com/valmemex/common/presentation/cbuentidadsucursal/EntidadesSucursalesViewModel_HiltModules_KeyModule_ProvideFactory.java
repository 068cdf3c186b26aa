/*
 * Wraps KeyModule.provide() in a Dagger Factory<Boolean>, so each get() returns a boxed true.
 */
package com.valmemex.common.presentation.cbuentidadsucursal;

import dagger.internal.Factory;

public final class EntidadesSucursalesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory holds no state, so every create() returns one shared instance, which
   * InstanceHolder builds lazily when create() is first called.
   */
  public static EntidadesSucursalesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EntidadesSucursalesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EntidadesSucursalesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EntidadesSucursalesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
