/*
 * Dagger factory that builds a fresh MetodoPagoViewModel with no dependencies on each get(), while
 * create() returns one shared factory held by a nested class that loads on first use.
 */
package com.valmemex.common.presentation.metodopago.presentation;

import dagger.internal.Factory;

public final class MetodoPagoViewModel_Factory implements Factory<MetodoPagoViewModel> {
  @Override
  public MetodoPagoViewModel get() {
    return newInstance();
  }

  public static MetodoPagoViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MetodoPagoViewModel newInstance() {
    return new MetodoPagoViewModel();
  }

  private static final class InstanceHolder {
    private static final MetodoPagoViewModel_Factory INSTANCE = new MetodoPagoViewModel_Factory();
  }
}
