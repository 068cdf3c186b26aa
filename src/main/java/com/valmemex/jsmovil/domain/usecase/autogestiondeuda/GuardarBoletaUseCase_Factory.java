/*
 * Supplies GuardarBoletaUseCase objects to Dagger from a DeudasRepository provider and a
 * CoroutineDispatcher provider. Only the providers are stored; get resolves them and passes the
 * values to newInstance, which calls the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DeudasRepository;

public final class GuardarBoletaUseCase_Factory implements Factory<GuardarBoletaUseCase> {
  private final Provider<DeudasRepository> deudasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GuardarBoletaUseCase_Factory(Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deudasRepositoryProvider = deudasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GuardarBoletaUseCase get() {
    // A new use case is returned on each call, never a cached one, and the repository provider is
    // read first.
    return newInstance(deudasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GuardarBoletaUseCase_Factory create(
      Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GuardarBoletaUseCase_Factory(deudasRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static and takes dependencies that are already resolved, so no providers are involved.
   */
  public static GuardarBoletaUseCase newInstance(DeudasRepository deudasRepository,
      CoroutineDispatcher dispatcher) {
    return new GuardarBoletaUseCase(deudasRepository, dispatcher);
  }
}
