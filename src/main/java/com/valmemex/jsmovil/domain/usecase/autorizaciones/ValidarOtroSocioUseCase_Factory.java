package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import vn.a_2;

/**
 * Builds ValidarOtroSocioUseCase from a repository provider and a dispatcher provider, without
 * keeping an instance.
 */
public final class ValidarOtroSocioUseCase_Factory implements e_2<ValidarOtroSocioUseCase> {
  private final a_2<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ValidarOtroSocioUseCase_Factory(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ValidarOtroSocioUseCase get() {
    // Each call reads both providers again and returns a new use case, so any reuse comes from the
    // providers.
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ValidarOtroSocioUseCase_Factory create(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ValidarOtroSocioUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Forwards the arguments unchecked, in constructor order.
   */
  public static ValidarOtroSocioUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new ValidarOtroSocioUseCase(autorizacionesRepository, dispatcher);
  }
}
