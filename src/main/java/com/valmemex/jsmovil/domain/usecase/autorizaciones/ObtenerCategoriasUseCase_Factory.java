package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import vn.a_2;

/**
 * Builds ObtenerCategoriasUseCase from a repository provider and a dispatcher provider. It keeps
 * no built instance.
 */
public final class ObtenerCategoriasUseCase_Factory implements e_2<ObtenerCategoriasUseCase> {
  private final a_2<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerCategoriasUseCase_Factory(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerCategoriasUseCase get() {
    // Each call reads both providers again and returns a new use case, so any sharing comes from
    // the providers.
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerCategoriasUseCase_Factory create(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerCategoriasUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Passes both arguments unchecked, in constructor order.
   */
  public static ObtenerCategoriasUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerCategoriasUseCase(autorizacionesRepository, dispatcher);
  }
}
