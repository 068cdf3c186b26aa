/*
 * Builds AnularAutorizacionUseCase instances for Dagger from two providers, one for the
 * authorizations repository and one for a coroutine dispatcher. The providers are stored when the
 * factory is constructed but are resolved only when get() runs. get() then passes both values to
 * newInstance, which calls the use case constructor with the repository first and the dispatcher
 * second.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import javax.inject.Provider;

public final class AnularAutorizacionUseCase_Factory implements Factory<AnularAutorizacionUseCase> {
  private final Provider<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AnularAutorizacionUseCase_Factory(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call asks both providers again and constructs a new use case. Any sharing of the
   * repository or dispatcher between instances therefore depends on how those providers are
   * scoped, not on this class.
   */
  @Override
  public AnularAutorizacionUseCase get() {
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static AnularAutorizacionUseCase_Factory create(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AnularAutorizacionUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  public static AnularAutorizacionUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new AnularAutorizacionUseCase(autorizacionesRepository, dispatcher);
  }
}
