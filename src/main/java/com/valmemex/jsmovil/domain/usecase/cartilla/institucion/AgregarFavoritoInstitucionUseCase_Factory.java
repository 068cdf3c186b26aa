/*
 * Creates AgregarFavoritoInstitucionUseCase instances for Dagger from an InstitucionRepository
 * Provider and a CoroutineDispatcher Provider. The Providers are held in final fields from
 * construction onward. get reads each one once per call, repository first and dispatcher second,
 * and forwards the results to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import javax.inject.Provider;

public final class AgregarFavoritoInstitucionUseCase_Factory implements Factory<AgregarFavoritoInstitucionUseCase> {
  private final Provider<InstitucionRepository> institucionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AgregarFavoritoInstitucionUseCase_Factory(
      Provider<InstitucionRepository> institucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.institucionRepositoryProvider = institucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AgregarFavoritoInstitucionUseCase get() {
    return newInstance(institucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static AgregarFavoritoInstitucionUseCase_Factory create(
      Provider<InstitucionRepository> institucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AgregarFavoritoInstitucionUseCase_Factory(institucionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds a new use case on every call with no null checks, so whatever the Providers return,
   * including null, reaches the constructor unchanged.
   */
  public static AgregarFavoritoInstitucionUseCase newInstance(
      InstitucionRepository institucionRepository, CoroutineDispatcher dispatcher) {
    return new AgregarFavoritoInstitucionUseCase(institucionRepository, dispatcher);
  }
}
