/*
 * Supplies LocalidadesProvinciasViewModel instances to Dagger. It pulls a provinces-by-country use
 * case and a localities-by-province use case from two stored providers and passes them to the view
 * model's constructor in that order. create() only stores the providers, and nothing is resolved
 * until get() runs.
 */
package com.valmemex.common.presentation.localidadesprovincias;

import com.valmemex.jsmovil.domain.usecase.domicilio.ObtenerLocalidadesPorProvinciaUseCase;
import com.valmemex.jsmovil.domain.usecase.domicilio.ObtenerProvinciasPorPaisUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalidadesProvinciasViewModel_Factory implements Factory<LocalidadesProvinciasViewModel> {
  private final Provider<ObtenerProvinciasPorPaisUseCase> provinciasPorPaisUseCaseProvider;

  private final Provider<ObtenerLocalidadesPorProvinciaUseCase> localidadesPorProvinciaUseCaseProvider;

  public LocalidadesProvinciasViewModel_Factory(
      Provider<ObtenerProvinciasPorPaisUseCase> provinciasPorPaisUseCaseProvider,
      Provider<ObtenerLocalidadesPorProvinciaUseCase> localidadesPorProvinciaUseCaseProvider) {
    this.provinciasPorPaisUseCaseProvider = provinciasPorPaisUseCaseProvider;
    this.localidadesPorProvinciaUseCaseProvider = localidadesPorProvinciaUseCaseProvider;
  }

  @Override
  public LocalidadesProvinciasViewModel get() {
    // Both providers are queried on every call, the provinces one first; if either one throws, no
    // view model is built.
    return newInstance(provinciasPorPaisUseCaseProvider.get(), localidadesPorProvinciaUseCaseProvider.get());
  }

  public static LocalidadesProvinciasViewModel_Factory create(
      Provider<ObtenerProvinciasPorPaisUseCase> provinciasPorPaisUseCaseProvider,
      Provider<ObtenerLocalidadesPorProvinciaUseCase> localidadesPorProvinciaUseCaseProvider) {
    return new LocalidadesProvinciasViewModel_Factory(provinciasPorPaisUseCaseProvider, localidadesPorProvinciaUseCaseProvider);
  }

  /**
   * Builds the view model directly from use cases the caller already holds, without using any
   * provider.
   */
  public static LocalidadesProvinciasViewModel newInstance(
      ObtenerProvinciasPorPaisUseCase provinciasPorPaisUseCase,
      ObtenerLocalidadesPorProvinciaUseCase localidadesPorProvinciaUseCase) {
    return new LocalidadesProvinciasViewModel(provinciasPorPaisUseCase, localidadesPorProvinciaUseCase);
  }
}
