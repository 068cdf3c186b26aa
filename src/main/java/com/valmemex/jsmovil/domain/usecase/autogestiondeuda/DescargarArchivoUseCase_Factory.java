/*
 * Builds DescargarArchivoUseCase objects for Dagger from a DeudasRepository provider and a
 * CoroutineDispatcher provider. The factory keeps the providers in final fields, resolves both
 * only when get is called, and delegates construction to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DeudasRepository;

public final class DescargarArchivoUseCase_Factory implements Factory<DescargarArchivoUseCase> {
  /**
   * Despite its longer name, this field is typed as a DeudasRepository provider. The value it
   * returns is passed as the use case's first constructor argument.
   */
  private final Provider<DeudasRepository> autogestionDeDeudasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DescargarArchivoUseCase_Factory(
      Provider<DeudasRepository> autogestionDeDeudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autogestionDeDeudasRepositoryProvider = autogestionDeDeudasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DescargarArchivoUseCase get() {
    // Produces a new use case per call, resolving the repository before the dispatcher.
    return newInstance(autogestionDeDeudasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static DescargarArchivoUseCase_Factory create(
      Provider<DeudasRepository> autogestionDeDeudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DescargarArchivoUseCase_Factory(autogestionDeDeudasRepositoryProvider, dispatcherProvider);
  }

  public static DescargarArchivoUseCase newInstance(DeudasRepository autogestionDeDeudasRepository,
      CoroutineDispatcher dispatcher) {
    return new DescargarArchivoUseCase(autogestionDeDeudasRepository, dispatcher);
  }
}
