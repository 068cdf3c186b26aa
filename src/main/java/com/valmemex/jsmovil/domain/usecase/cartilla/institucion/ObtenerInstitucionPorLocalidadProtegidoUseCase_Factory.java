package com.valmemex.jsmovil.domain.usecase.cartilla.institucion;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import vn.a_2;

public final class ObtenerInstitucionPorLocalidadProtegidoUseCase_Factory implements e_2 {
  /**
   * Typed as the general InstitucionRepository, like the other institucion factories. Only the
   * name says "por localidad"; the type is not narrower.
   */
  private final a_2<InstitucionRepository> institucionPorLocalidadRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionPorLocalidadProtegidoUseCase_Factory(
      a_2<InstitucionRepository> institucionPorLocalidadRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.institucionPorLocalidadRepositoryProvider = institucionPorLocalidadRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionPorLocalidadProtegidoUseCase get() {
    // No caching: every get() reads both providers again and builds a new
    // ObtenerInstitucionPorLocalidadProtegidoUseCase.
    return newInstance(institucionPorLocalidadRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionPorLocalidadProtegidoUseCase_Factory create(
      a_2<InstitucionRepository> institucionPorLocalidadRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    // Stores the providers without null checks. A null provider is accepted here and fails later,
    // inside get().
    return new ObtenerInstitucionPorLocalidadProtegidoUseCase_Factory(institucionPorLocalidadRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerInstitucionPorLocalidadProtegidoUseCase newInstance(
      InstitucionRepository institucionPorLocalidadRepository,
      CoroutineDispatcher dispatcher) {
    return new ObtenerInstitucionPorLocalidadProtegidoUseCase(institucionPorLocalidadRepository, dispatcher);
  }
}
