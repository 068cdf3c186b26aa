/*
 * Supplies ObtenerTiposTelefonosUseCase to Dagger by pairing a repository provider with a
 * coroutine dispatcher provider. get resolves both and delegates to newInstance, which calls the
 * use case constructor. create offers a static way to obtain the factory.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ObtenerTiposTelefonosUseCase_Factory implements Factory<ObtenerTiposTelefonosUseCase> {
  /**
   * Stored as a provider, not as a repository instance, so resolution is deferred until get runs.
   */
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerTiposTelefonosUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerTiposTelefonosUseCase get() {
    // Each invocation yields a new use case, since newInstance always calls the constructor.
    return newInstance(datosPersonalesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerTiposTelefonosUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerTiposTelefonosUseCase_Factory(datosPersonalesRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerTiposTelefonosUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, CoroutineDispatcher dispatcher) {
    // Usable without any provider when the repository and dispatcher are already at hand.
    return new ObtenerTiposTelefonosUseCase(datosPersonalesRepository, dispatcher);
  }
}
