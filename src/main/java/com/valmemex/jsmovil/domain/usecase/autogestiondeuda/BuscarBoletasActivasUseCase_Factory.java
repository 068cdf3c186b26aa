/*
 * Supplies BuscarBoletasActivasUseCase objects to Dagger from a DeudasRepository provider and a
 * CoroutineDispatcher provider. The factory holds only those two providers; get resolves both and
 * delegates to newInstance, which does the actual construction.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DeudasRepository;

public final class BuscarBoletasActivasUseCase_Factory implements Factory<BuscarBoletasActivasUseCase> {
  private final Provider<DeudasRepository> deudasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public BuscarBoletasActivasUseCase_Factory(Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deudasRepositoryProvider = deudasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BuscarBoletasActivasUseCase get() {
    // A new use case is made on each call. Whether the repository and dispatcher are shared across
    // calls depends only on what the providers return.
    return newInstance(deudasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static BuscarBoletasActivasUseCase_Factory create(
      Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new BuscarBoletasActivasUseCase_Factory(deudasRepositoryProvider, dispatcherProvider);
  }

  public static BuscarBoletasActivasUseCase newInstance(DeudasRepository deudasRepository,
      CoroutineDispatcher dispatcher) {
    return new BuscarBoletasActivasUseCase(deudasRepository, dispatcher);
  }
}
