/*
 * Creates GrabarAutorizacionUseCase for Dagger by combining a repository provider and a dispatcher
 * provider. create() and the constructor only store the two providers. Nothing is resolved until
 * get(), which fetches both values and hands them to newInstance in the order the use case
 * constructor expects: repository, then dispatcher.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import javax.inject.Provider;

public final class GrabarAutorizacionUseCase_Factory implements Factory<GrabarAutorizacionUseCase> {
  private final Provider<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GrabarAutorizacionUseCase_Factory(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Both providers are read on every call, and the `new` in newInstance means no two calls return
   * the same object.
   */
  @Override
  public GrabarAutorizacionUseCase get() {
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GrabarAutorizacionUseCase_Factory create(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GrabarAutorizacionUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  public static GrabarAutorizacionUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new GrabarAutorizacionUseCase(autorizacionesRepository, dispatcher);
  }
}
