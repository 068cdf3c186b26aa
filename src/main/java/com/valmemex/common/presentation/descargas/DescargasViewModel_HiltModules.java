/*
 * Holds two nested module shapes for DescargasViewModel: an abstract ViewModel binding and a key
 * module whose provide() always returns true.
 */
package com.valmemex.common.presentation.descargas;

import androidx.lifecycle.ViewModel;

public final class DescargasViewModel_HiltModules {
  private DescargasViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DescargasViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
