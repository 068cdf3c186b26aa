/*
 * Wires ObtenerPaisesUseCase objects from a PaisRepository and a CoroutineDispatcher, drawing both
 * from providers held in final fields. Constructing the factory does not touch the providers; only
 * get() resolves them and passes the results to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio;

import repository.PaisRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

/**
 * Uses repository.PaisRepository, a separate type from the repository.PaisRepository taken
 * by GetPaisUseCase_Factory.
 */
public final class ObtenerPaisesUseCase_Factory implements Factory<ObtenerPaisesUseCase> {
  private final Provider<PaisRepository> paisRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerPaisesUseCase_Factory(Provider<PaisRepository> paisRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.paisRepositoryProvider = paisRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerPaisesUseCase get() {
    // Dependencies are fetched in argument order, repository first, and a new ObtenerPaisesUseCase
    // is returned each time.
    return newInstance(paisRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerPaisesUseCase_Factory create(Provider<PaisRepository> paisRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerPaisesUseCase_Factory(paisRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers build the use case directly from instances they already have, skipping the
   * providers.
   */
  public static ObtenerPaisesUseCase newInstance(PaisRepository paisRepository,
      CoroutineDispatcher dispatcher) {
    return new ObtenerPaisesUseCase(paisRepository, dispatcher);
  }
}
