package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.InstitucionRepository;

import vn.a_2;

/**
 * Holds the repository and dispatcher providers for the map variant. It has no token dependency,
 * unlike the protected map factory.
 */
public final class ObtenerInstitucionCercaMioMapaUseCase_Factory implements e_2 {
  private final a_2<nh.InstitucionRepository> institucionRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionCercaMioMapaUseCase_Factory(
      a_2<nh.InstitucionRepository> institucionRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.institucionRepositoryProvider = institucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionCercaMioMapaUseCase get() {
    // Each call yields a new use case and queries both providers again.
    return newInstance(institucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionCercaMioMapaUseCase_Factory create(
      a_2<nh.InstitucionRepository> institucionRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInstitucionCercaMioMapaUseCase_Factory(institucionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds directly from instances, bypassing the providers.
   */
  public static ObtenerInstitucionCercaMioMapaUseCase newInstance(
      InstitucionRepository institucionRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerInstitucionCercaMioMapaUseCase(institucionRepository, dispatcher);
  }
}
