/*
 * Supplies EnvioDocumentacionComplementariaUseCase objects through Dagger's Factory contract. It
 * holds a repository provider and a dispatcher provider and resolves them only inside get(). The
 * resolved values are forwarded to newInstance, which calls the use case constructor with the
 * repository before the dispatcher.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import javax.inject.Provider;

public final class EnvioDocumentacionComplementariaUseCase_Factory implements Factory<EnvioDocumentacionComplementariaUseCase> {
  private final Provider<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public EnvioDocumentacionComplementariaUseCase_Factory(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Returns a new use case on every call, and nothing is cached here between calls.
   */
  @Override
  public EnvioDocumentacionComplementariaUseCase get() {
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static EnvioDocumentacionComplementariaUseCase_Factory create(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EnvioDocumentacionComplementariaUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * This method takes already-resolved values and never touches the providers. A caller that
   * already holds a repository and a dispatcher can build the use case directly.
   */
  public static EnvioDocumentacionComplementariaUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new EnvioDocumentacionComplementariaUseCase(autorizacionesRepository, dispatcher);
  }
}
