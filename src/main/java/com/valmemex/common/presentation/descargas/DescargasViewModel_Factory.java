/*
 * Creates DescargasViewModel through its no-argument constructor and then sets its use-case field
 * through DescargasViewModel_MembersInjector, so the dependency arrives by field rather than by
 * constructor.
 */
package com.valmemex.common.presentation.descargas;

import com.valmemex.jsmovil.domain.usecase.DescargarDocumentoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DescargasViewModel_Factory implements Factory<DescargasViewModel> {
  private final Provider<DescargarDocumentoUseCase> descargarDocumentoUseCaseProvider;

  public DescargasViewModel_Factory(
      Provider<DescargarDocumentoUseCase> descargarDocumentoUseCaseProvider) {
    this.descargarDocumentoUseCaseProvider = descargarDocumentoUseCaseProvider;
  }

  @Override
  public DescargasViewModel get() {
    DescargasViewModel instance = newInstance();
    // The field is filled only after construction, so the view model's constructor cannot see the
    // use case.
    DescargasViewModel_MembersInjector.injectDescargarDocumentoUseCase(instance, descargarDocumentoUseCaseProvider.get());
    return instance;
  }

  public static DescargasViewModel_Factory create(
      Provider<DescargarDocumentoUseCase> descargarDocumentoUseCaseProvider) {
    return new DescargasViewModel_Factory(descargarDocumentoUseCaseProvider);
  }

  /**
   * Returns an instance whose use case is not yet set; callers must inject its members themselves.
   */
  public static DescargasViewModel newInstance() {
    return new DescargasViewModel();
  }
}
