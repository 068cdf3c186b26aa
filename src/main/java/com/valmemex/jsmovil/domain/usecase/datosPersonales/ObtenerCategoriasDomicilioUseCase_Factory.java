/*
 * Builds ObtenerCategoriasDomicilioUseCase objects for Dagger from two providers, one for the
 * repository and one for the coroutine dispatcher. create wraps the providers in a factory. get
 * resolves both providers and passes the results to newInstance, which calls the use case
 * constructor directly.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ObtenerCategoriasDomicilioUseCase_Factory implements Factory<ObtenerCategoriasDomicilioUseCase> {
  /**
   * The provider is kept rather than resolved at construction, so each get call asks it again.
   */
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerCategoriasDomicilioUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerCategoriasDomicilioUseCase get() {
    // Resolves the repository before the dispatcher. This argument order must match newInstance
    // and the use case constructor.
    return newInstance(datosPersonalesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerCategoriasDomicilioUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerCategoriasDomicilioUseCase_Factory(datosPersonalesRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerCategoriasDomicilioUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerCategoriasDomicilioUseCase(datosPersonalesRepository, dispatcher);
  }
}
