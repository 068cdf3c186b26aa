/*
 * Provides ObtenerSociosUseCase instances to Dagger. The factory records a repository provider and
 * a dispatcher provider and does not call either until get(). get() resolves both and delegates
 * construction to newInstance, which passes the repository first and the dispatcher second to the
 * use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import javax.inject.Provider;

public final class ObtenerSociosUseCase_Factory implements Factory<ObtenerSociosUseCase> {
  private final Provider<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerSociosUseCase_Factory(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Nothing is memoized here, so repeated calls return separate use case objects built from newly
   * requested values.
   */
  @Override
  public ObtenerSociosUseCase get() {
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerSociosUseCase_Factory create(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerSociosUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerSociosUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerSociosUseCase(autorizacionesRepository, dispatcher);
  }
}
