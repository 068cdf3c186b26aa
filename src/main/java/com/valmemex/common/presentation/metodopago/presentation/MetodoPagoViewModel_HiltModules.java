/*
 * Holds two Hilt modules for MetodoPagoViewModel: BindsModule binds it to the ViewModel type, and
 * KeyModule's provide() always returns true.
 */
package com.valmemex.common.presentation.metodopago.presentation;

import androidx.lifecycle.ViewModel;

public final class MetodoPagoViewModel_HiltModules {
  private MetodoPagoViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MetodoPagoViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
