package com.valmemex.jsmovil.domain.usecase.cartilla.institucion;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import vn.a_2;

/**
 * Same wiring as the Protegido variant and differs only in the use case it builds. Both take an
 * InstitucionRepository and a dispatcher.
 */
public final class ObtenerInstitucionPorLocalidadUseCase_Factory implements e_2 {
  private final a_2<InstitucionRepository> institucionPorLocalidadRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionPorLocalidadUseCase_Factory(
      a_2<InstitucionRepository> institucionPorLocalidadRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.institucionPorLocalidadRepositoryProvider = institucionPorLocalidadRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionPorLocalidadUseCase get() {
    // Each call produces a distinct use case. The repository is obtained before the dispatcher.
    return newInstance(institucionPorLocalidadRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionPorLocalidadUseCase_Factory create(
      a_2<InstitucionRepository> institucionPorLocalidadRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInstitucionPorLocalidadUseCase_Factory(institucionPorLocalidadRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerInstitucionPorLocalidadUseCase newInstance(
      InstitucionRepository institucionPorLocalidadRepository, CoroutineDispatcher dispatcher) {
    // Skips the providers; callers supply instances they have already resolved.
    return new ObtenerInstitucionPorLocalidadUseCase(institucionPorLocalidadRepository, dispatcher);
  }
}
