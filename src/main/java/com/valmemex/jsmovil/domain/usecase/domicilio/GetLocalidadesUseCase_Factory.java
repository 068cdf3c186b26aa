/*
 * Builds GetLocalidadesUseCase objects for Dagger's dependency graph from a LocalidadesRepository
 * and a CoroutineDispatcher. The two providers are stored at construction and are consulted only
 * when get() runs, which hands their results to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.LocalidadesRepository;

import javax.inject.Provider;

public final class GetLocalidadesUseCase_Factory implements Factory<GetLocalidadesUseCase> {
  private final Provider<LocalidadesRepository> localidadesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetLocalidadesUseCase_Factory(Provider<LocalidadesRepository> localidadesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.localidadesRepositoryProvider = localidadesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetLocalidadesUseCase get() {
    // Each call asks both providers again and builds a new use case. The repository provider is
    // called before the dispatcher provider, because Java evaluates arguments left to right.
    return newInstance(localidadesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetLocalidadesUseCase_Factory create(
      Provider<LocalidadesRepository> localidadesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetLocalidadesUseCase_Factory(localidadesRepositoryProvider, dispatcherProvider);
  }

  public static GetLocalidadesUseCase newInstance(LocalidadesRepository localidadesRepository,
      CoroutineDispatcher dispatcher) {
    return new GetLocalidadesUseCase(localidadesRepository, dispatcher);
  }
}
