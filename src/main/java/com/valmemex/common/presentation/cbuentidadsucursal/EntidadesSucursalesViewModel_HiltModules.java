/*
 * Holds two nested module shapes for EntidadesSucursalesViewModel: an abstract binding that
 * exposes it as a ViewModel, and a key module whose provide() always returns true.
 */
package com.valmemex.common.presentation.cbuentidadsucursal;

import androidx.lifecycle.ViewModel;

public final class EntidadesSucursalesViewModel_HiltModules {
  private EntidadesSucursalesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(EntidadesSucursalesViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
