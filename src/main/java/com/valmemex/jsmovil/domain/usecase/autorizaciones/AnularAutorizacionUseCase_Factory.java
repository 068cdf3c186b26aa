package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import vn.a_2;

/**
 * Builds AnularAutorizacionUseCase from a repository provider and a dispatcher provider, and keeps
 * no built instance.
 */
public final class AnularAutorizacionUseCase_Factory implements e_2<AnularAutorizacionUseCase> {
  private final a_2<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public AnularAutorizacionUseCase_Factory(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AnularAutorizacionUseCase get() {
    // Each call reads both providers again and returns a new use case, so any sharing comes only
    // from the providers.
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static AnularAutorizacionUseCase_Factory create(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new AnularAutorizacionUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Passes the arguments through unchecked, in constructor order.
   */
  public static AnularAutorizacionUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new AnularAutorizacionUseCase(autorizacionesRepository, dispatcher);
  }
}
