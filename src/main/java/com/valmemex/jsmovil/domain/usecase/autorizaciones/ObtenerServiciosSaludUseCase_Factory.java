package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import vn.a_2;

/**
 * Builds ObtenerServiciosSaludUseCase from a repository provider and a dispatcher provider, and
 * keeps no built instance.
 */
public final class ObtenerServiciosSaludUseCase_Factory implements e_2<ObtenerServiciosSaludUseCase> {
  private final a_2<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerServiciosSaludUseCase_Factory(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerServiciosSaludUseCase get() {
    // Each call reads both providers again and returns a new use case. Sharing, if any, comes from
    // the providers.
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerServiciosSaludUseCase_Factory create(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerServiciosSaludUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Forwards both arguments unchecked, in constructor order.
   */
  public static ObtenerServiciosSaludUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerServiciosSaludUseCase(autorizacionesRepository, dispatcher);
  }
}
