/*
 * Dagger factory that builds a new PdfViewerViewModel with no dependencies on every get(), while
 * create() returns a single shared factory kept in a lazily loaded holder class.
 */
package com.valmemex.common.presentation.pdfviewer;

import dagger.internal.Factory;

public final class PdfViewerViewModel_Factory implements Factory<PdfViewerViewModel> {
  @Override
  public PdfViewerViewModel get() {
    return newInstance();
  }

  public static PdfViewerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PdfViewerViewModel newInstance() {
    return new PdfViewerViewModel();
  }

  private static final class InstanceHolder {
    private static final PdfViewerViewModel_Factory INSTANCE = new PdfViewerViewModel_Factory();
  }
}
