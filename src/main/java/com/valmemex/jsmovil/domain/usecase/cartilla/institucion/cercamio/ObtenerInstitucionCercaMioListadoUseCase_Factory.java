package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.InstitucionRepository;

import vn.a_2;

/**
 * Same wiring as the protected listing factory: a repository provider and a dispatcher provider,
 * stored once and never reassigned.
 */
public final class ObtenerInstitucionCercaMioListadoUseCase_Factory implements e_2 {
  private final a_2<nh.InstitucionRepository> institucionRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionCercaMioListadoUseCase_Factory(
      a_2<nh.InstitucionRepository> institucionRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.institucionRepositoryProvider = institucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionCercaMioListadoUseCase get() {
    // A new use case is built on every call, with both providers queried in constructor order.
    return newInstance(institucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionCercaMioListadoUseCase_Factory create(
      a_2<nh.InstitucionRepository> institucionRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInstitucionCercaMioListadoUseCase_Factory(institucionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds directly from concrete instances without going through the providers.
   */
  public static ObtenerInstitucionCercaMioListadoUseCase newInstance(
      InstitucionRepository institucionRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerInstitucionCercaMioListadoUseCase(institucionRepository, dispatcher);
  }
}
