/*
 * Dagger factory that exposes KeyModule.provide() as a Boolean binding. get() boxes the constant
 * true returned by provide(), and create() returns one shared instance, built when its holder
 * class first loads.
 */
package com.valmemex.common.presentation.metodopago.presentation;

import dagger.internal.Factory;

public final class MetodoPagoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MetodoPagoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MetodoPagoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MetodoPagoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MetodoPagoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
