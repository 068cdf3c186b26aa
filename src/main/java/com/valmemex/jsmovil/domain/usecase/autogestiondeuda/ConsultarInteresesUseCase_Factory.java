/*
 * Serves ConsultarInteresesUseCase objects to Dagger using a DeudasRepository provider and a
 * CoroutineDispatcher provider. Construction is lazy: create and the constructor only record the
 * providers, and get resolves them and hands the values to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DeudasRepository;

public final class ConsultarInteresesUseCase_Factory implements Factory<ConsultarInteresesUseCase> {
  private final Provider<DeudasRepository> deudasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConsultarInteresesUseCase_Factory(Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deudasRepositoryProvider = deudasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConsultarInteresesUseCase get() {
    // Builds a new use case per call. The repository is resolved first because Java evaluates
    // arguments from left to right.
    return newInstance(deudasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ConsultarInteresesUseCase_Factory create(
      Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConsultarInteresesUseCase_Factory(deudasRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static, so it needs no factory and no providers, only the two resolved dependencies.
   */
  public static ConsultarInteresesUseCase newInstance(DeudasRepository deudasRepository,
      CoroutineDispatcher dispatcher) {
    return new ConsultarInteresesUseCase(deudasRepository, dispatcher);
  }
}
