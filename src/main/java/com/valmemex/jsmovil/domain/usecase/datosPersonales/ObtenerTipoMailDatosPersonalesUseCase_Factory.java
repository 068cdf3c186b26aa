/*
 * Gives Dagger a way to build ObtenerTipoMailDatosPersonalesUseCase from a repository provider and
 * a dispatcher provider. Unlike the account-based factories, it needs no AccountManager. get
 * resolves both providers and passes the values to newInstance, which calls the two-argument
 * constructor.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ObtenerTipoMailDatosPersonalesUseCase_Factory implements Factory<ObtenerTipoMailDatosPersonalesUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  /**
   * The dispatcher provider is read on each get call, so the dispatcher that is used depends on
   * how that provider is bound.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerTipoMailDatosPersonalesUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerTipoMailDatosPersonalesUseCase get() {
    // Repository first, dispatcher second, matching newInstance's parameters.
    return newInstance(datosPersonalesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerTipoMailDatosPersonalesUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerTipoMailDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static and provider-free, so the use case can be built directly from already resolved values.
   */
  public static ObtenerTipoMailDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerTipoMailDatosPersonalesUseCase(datosPersonalesRepository, dispatcher);
  }
}
