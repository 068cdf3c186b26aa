/*
 * Links BuscadorPracticasUseCase to its dependencies. create() or the constructor records two
 * holders, get() pulls the PracticasRepository and the CoroutineDispatcher from them, and
 * newInstance hands both to the BuscadorPracticasUseCase constructor.
 */
package com.valmemex.jsmovil.domain.usecase.practicas;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.PracticasRepository;

import javax.inject.Provider;

/**
 * Builds a BuscadorPracticasUseCase from PracticasRepository and a dispatcher. Only the Provider
 * holders are stored, so each get() returns a new use case.
 */
public final class BuscadorPracticasUseCase_Factory implements Factory<BuscadorPracticasUseCase> {
  private final Provider<PracticasRepository> practicasRepositoryNewProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public BuscadorPracticasUseCase_Factory(
      Provider<PracticasRepository> practicasRepositoryNewProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.practicasRepositoryNewProvider = practicasRepositoryNewProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BuscadorPracticasUseCase get() {
    // The repository holder is queried first and the dispatcher second; if the first throws, no
    // use case is made and the second is not called.
    return newInstance(practicasRepositoryNewProvider.get(), dispatcherProvider.get());
  }

  public static BuscadorPracticasUseCase_Factory create(
      Provider<PracticasRepository> practicasRepositoryNewProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new BuscadorPracticasUseCase_Factory(practicasRepositoryNewProvider, dispatcherProvider);
  }

  /**
   * Static route that needs no factory object, for values already obtained.
   */
  public static BuscadorPracticasUseCase newInstance(
      PracticasRepository practicasRepositoryNew, CoroutineDispatcher dispatcher) {
    return new BuscadorPracticasUseCase(practicasRepositoryNew, dispatcher);
  }
}
