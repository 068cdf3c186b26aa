package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.InstitucionRepository;

import vn.a_2;

/**
 * Builds ObtenerInstitucionCercaMioListadoProtegidoUseCase from a repository provider and a
 * dispatcher provider, kept for the factory's lifetime. Unlike the protected map factory, it takes
 * no RegenerarTokenUseCase.
 */
public final class ObtenerInstitucionCercaMioListadoProtegidoUseCase_Factory implements e_2 {
  private final a_2<nh.InstitucionRepository> institucionRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionCercaMioListadoProtegidoUseCase_Factory(
      a_2<nh.InstitucionRepository> institucionRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.institucionRepositoryProvider = institucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionCercaMioListadoProtegidoUseCase get() {
    // Each call builds a new use case and asks both providers again. Nothing is cached in this
    // factory.
    return newInstance(institucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionCercaMioListadoProtegidoUseCase_Factory create(
      a_2<nh.InstitucionRepository> institucionRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInstitucionCercaMioListadoProtegidoUseCase_Factory(institucionRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerInstitucionCercaMioListadoProtegidoUseCase newInstance(
      InstitucionRepository institucionRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerInstitucionCercaMioListadoProtegidoUseCase(institucionRepository, dispatcher);
  }
}
