/*
 * Builds ObtenerTipoInstitucionesUseCase objects for Dagger from two Providers kept in final
 * fields, one for an InstitucionRepository and one for a CoroutineDispatcher. create is the static
 * entry point that wraps the Providers, and get resolves them on each call. newInstance constructs
 * the use case from the results, so every get gives a separate instance.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import javax.inject.Provider;

public final class ObtenerTipoInstitucionesUseCase_Factory implements Factory<ObtenerTipoInstitucionesUseCase> {
  /**
   * Named for institution types but typed as the general InstitucionRepository, so this factory
   * shares that dependency type with the other institution use cases.
   */
  private final Provider<InstitucionRepository> tipoInstitucionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerTipoInstitucionesUseCase_Factory(
      Provider<InstitucionRepository> tipoInstitucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.tipoInstitucionRepositoryProvider = tipoInstitucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerTipoInstitucionesUseCase get() {
    return newInstance(tipoInstitucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerTipoInstitucionesUseCase_Factory create(
      Provider<InstitucionRepository> tipoInstitucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerTipoInstitucionesUseCase_Factory(tipoInstitucionRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerTipoInstitucionesUseCase newInstance(
      InstitucionRepository tipoInstitucionRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerTipoInstitucionesUseCase(tipoInstitucionRepository, dispatcher);
  }
}
