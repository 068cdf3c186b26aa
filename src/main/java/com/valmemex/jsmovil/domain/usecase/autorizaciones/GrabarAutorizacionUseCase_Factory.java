package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import vn.a_2;

/**
 * Builds GrabarAutorizacionUseCase from a repository provider and a dispatcher provider. It holds
 * no built instance of its own.
 */
public final class GrabarAutorizacionUseCase_Factory implements e_2<GrabarAutorizacionUseCase> {
  private final a_2<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GrabarAutorizacionUseCase_Factory(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GrabarAutorizacionUseCase get() {
    // Every call reads both providers anew and returns a new use case, so reuse depends only on
    // the providers.
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GrabarAutorizacionUseCase_Factory create(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GrabarAutorizacionUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Forwards the arguments unchecked, in constructor order.
   */
  public static GrabarAutorizacionUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new GrabarAutorizacionUseCase(autorizacionesRepository, dispatcher);
  }
}
