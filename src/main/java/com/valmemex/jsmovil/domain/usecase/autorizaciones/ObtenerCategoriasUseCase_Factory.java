/*
 * Produces ObtenerCategoriasUseCase objects for Dagger. The factory holds a repository provider
 * and a dispatcher provider without resolving them. When get() is called, it pulls one value from
 * each and builds the use case through newInstance, passing the repository first and the
 * dispatcher second.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import javax.inject.Provider;

public final class ObtenerCategoriasUseCase_Factory implements Factory<ObtenerCategoriasUseCase> {
  private final Provider<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerCategoriasUseCase_Factory(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * No instance is kept, so each call yields a new use case. Whether the underlying repository and
   * dispatcher are shared is decided by the injected providers.
   */
  @Override
  public ObtenerCategoriasUseCase get() {
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerCategoriasUseCase_Factory create(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerCategoriasUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerCategoriasUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerCategoriasUseCase(autorizacionesRepository, dispatcher);
  }
}
