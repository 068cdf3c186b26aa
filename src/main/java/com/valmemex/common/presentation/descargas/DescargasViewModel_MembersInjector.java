/*
 * Writes a DescargarDocumentoUseCase into the descargarDocumentoUseCase field of a
 * DescargasViewModel. It does this either through injectMembers, using the stored provider, or
 * directly through the static helper that DescargasViewModel_Factory calls after construction.
 */
package com.valmemex.common.presentation.descargas;

import com.valmemex.jsmovil.domain.usecase.DescargarDocumentoUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DescargasViewModel_MembersInjector implements MembersInjector<DescargasViewModel> {
  private final Provider<DescargarDocumentoUseCase> descargarDocumentoUseCaseProvider;

  public DescargasViewModel_MembersInjector(
      Provider<DescargarDocumentoUseCase> descargarDocumentoUseCaseProvider) {
    this.descargarDocumentoUseCaseProvider = descargarDocumentoUseCaseProvider;
  }

  public static MembersInjector<DescargasViewModel> create(
      Provider<DescargarDocumentoUseCase> descargarDocumentoUseCaseProvider) {
    return new DescargasViewModel_MembersInjector(descargarDocumentoUseCaseProvider);
  }

  @Override
  public void injectMembers(DescargasViewModel instance) {
    // Asks the provider on each call, so injecting the same instance again replaces its field.
    injectDescargarDocumentoUseCase(instance, descargarDocumentoUseCaseProvider.get());
  }

  public static void injectDescargarDocumentoUseCase(DescargasViewModel instance,
      DescargarDocumentoUseCase descargarDocumentoUseCase) {
    // A plain field assignment with no checks: whatever is passed, null included, overwrites the
    // current value.
    instance.descargarDocumentoUseCase = descargarDocumentoUseCase;
  }
}
