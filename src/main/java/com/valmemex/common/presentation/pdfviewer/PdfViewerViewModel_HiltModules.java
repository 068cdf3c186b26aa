/*
 * Holds two Hilt modules for PdfViewerViewModel: BindsModule binds it to the ViewModel type, and
 * KeyModule's provide() always returns true.
 */
package com.valmemex.common.presentation.pdfviewer;

import androidx.lifecycle.ViewModel;

public final class PdfViewerViewModel_HiltModules {
  private PdfViewerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PdfViewerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
