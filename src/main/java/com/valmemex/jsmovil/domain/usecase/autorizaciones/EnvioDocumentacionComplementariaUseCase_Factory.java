package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import vn.a_2;

/**
 * Builds EnvioDocumentacionComplementariaUseCase from a repository provider and a dispatcher
 * provider. It keeps only the providers, never a built instance.
 */
public final class EnvioDocumentacionComplementariaUseCase_Factory implements e_2<EnvioDocumentacionComplementariaUseCase> {
  private final a_2<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public EnvioDocumentacionComplementariaUseCase_Factory(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnvioDocumentacionComplementariaUseCase get() {
    // Every call reads both providers again and constructs a fresh use case. Nothing is cached at
    // this level.
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static EnvioDocumentacionComplementariaUseCase_Factory create(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new EnvioDocumentacionComplementariaUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Arguments reach the constructor unchecked and in this order.
   */
  public static EnvioDocumentacionComplementariaUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new EnvioDocumentacionComplementariaUseCase(autorizacionesRepository, dispatcher);
  }
}
