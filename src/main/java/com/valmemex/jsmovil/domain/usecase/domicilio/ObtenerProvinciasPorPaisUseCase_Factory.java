/*
 * Builds ObtenerProvinciasPorPaisUseCase objects for Dagger from a ProvinciaRepository and a
 * CoroutineDispatcher. The providers passed to the constructor or create() are kept unchanged and
 * queried each time get() runs.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio;

import repository.ProvinciaRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class ObtenerProvinciasPorPaisUseCase_Factory implements Factory<ObtenerProvinciasPorPaisUseCase> {
  /**
   * Typed to ProvinciaRepository, singular, which is a different import from the
   * ProvinciasRepository used by GetProvinciasUseCase_Factory.
   */
  private final Provider<ProvinciaRepository> provinciaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerProvinciasPorPaisUseCase_Factory(Provider<ProvinciaRepository> provinciaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.provinciaRepositoryProvider = provinciaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerProvinciasPorPaisUseCase get() {
    // Both providers are resolved on every call, so the factory returns a new use case per request
    // without storing any.
    return newInstance(provinciaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerProvinciasPorPaisUseCase_Factory create(
      Provider<ProvinciaRepository> provinciaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerProvinciasPorPaisUseCase_Factory(provinciaRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerProvinciasPorPaisUseCase newInstance(ProvinciaRepository provinciaRepository,
      CoroutineDispatcher dispatcher) {
    return new ObtenerProvinciasPorPaisUseCase(provinciaRepository, dispatcher);
  }
}
