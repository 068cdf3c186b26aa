package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import vn.a_2;

/**
 * Builds ObtenerSociosUseCase from a repository provider and a dispatcher provider. It holds no
 * built instance.
 */
public final class ObtenerSociosUseCase_Factory implements e_2<ObtenerSociosUseCase> {
  private final a_2<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerSociosUseCase_Factory(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerSociosUseCase get() {
    // Every call reads both providers anew and constructs a fresh use case, so nothing is cached
    // here.
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerSociosUseCase_Factory create(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerSociosUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Passes the arguments unchecked, in constructor order.
   */
  public static ObtenerSociosUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerSociosUseCase(autorizacionesRepository, dispatcher);
  }
}
