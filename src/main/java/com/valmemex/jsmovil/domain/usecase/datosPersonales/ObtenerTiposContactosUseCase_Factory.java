/*
 * Builds ObtenerTiposContactosUseCase instances for Dagger from two providers, the personal-data
 * repository and a coroutine dispatcher. create stores them in a new factory. Each get call
 * resolves both providers and constructs a fresh use case through newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ObtenerTiposContactosUseCase_Factory implements Factory<ObtenerTiposContactosUseCase> {
  /**
   * Only the repository and the dispatcher are needed. This use case takes no AccountManager.
   */
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerTiposContactosUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerTiposContactosUseCase get() {
    // The providers are consulted on every call. Sharing of the repository or dispatcher therefore
    // depends on the providers' own scoping.
    return newInstance(datosPersonalesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerTiposContactosUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerTiposContactosUseCase_Factory(datosPersonalesRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerTiposContactosUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, CoroutineDispatcher dispatcher) {
    // Constructor arguments follow the order repository, then dispatcher.
    return new ObtenerTiposContactosUseCase(datosPersonalesRepository, dispatcher);
  }
}
