package com.valmemex.jsmovil.domain.usecase.cartilla.institucion;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import vn.a_2;

/**
 * The field is named for tipo institucion but typed as the general InstitucionRepository. That is
 * the same type the favorito and localidad factories take.
 */
public final class ObtenerTipoInstitucionesUseCase_Factory implements e_2 {
  private final a_2<InstitucionRepository> tipoInstitucionRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerTipoInstitucionesUseCase_Factory(
      a_2<InstitucionRepository> tipoInstitucionRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.tipoInstitucionRepositoryProvider = tipoInstitucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerTipoInstitucionesUseCase get() {
    // Builds a new ObtenerTipoInstitucionesUseCase per call. The providers decide whether the
    // repository and dispatcher are shared.
    return newInstance(tipoInstitucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerTipoInstitucionesUseCase_Factory create(
      a_2<InstitucionRepository> tipoInstitucionRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerTipoInstitucionesUseCase_Factory(tipoInstitucionRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerTipoInstitucionesUseCase newInstance(
      InstitucionRepository tipoInstitucionRepository, CoroutineDispatcher dispatcher) {
    // Construction only, with no provider lookup.
    return new ObtenerTipoInstitucionesUseCase(tipoInstitucionRepository, dispatcher);
  }
}
