package com.valmemex.jsmovil.domain.usecase.notificaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import vn.a_2;

/**
 * Composes three other use cases and a dispatcher instead of taking a repository directly. Its
 * inputs are the Local, Api and Guardar use cases built by the sibling factories.
 */
public final class ObtenerNotificacionesUseCase_Factory implements e_2 {
  private final a_2<ObtenerNotificacionesLocalUseCase> obtenerNotificacionesLocalProvider;

  private final a_2<ObtenerNotificacionesApiUseCase> obtenerNotificacionesApiProvider;

  private final a_2<GuardarNotificacionesUseCase> guardarNotificacionesProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerNotificacionesUseCase_Factory(
      a_2<ObtenerNotificacionesLocalUseCase> obtenerNotificacionesLocalProvider,
      a_2<ObtenerNotificacionesApiUseCase> obtenerNotificacionesApiProvider,
      a_2<GuardarNotificacionesUseCase> guardarNotificacionesProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.obtenerNotificacionesLocalProvider = obtenerNotificacionesLocalProvider;
    this.obtenerNotificacionesApiProvider = obtenerNotificacionesApiProvider;
    this.guardarNotificacionesProvider = guardarNotificacionesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerNotificacionesUseCase get() {
    // Resolves local, then api, then guardar, then the dispatcher. How many nested instances this
    // creates depends on what those providers return.
    return newInstance(obtenerNotificacionesLocalProvider.get(), obtenerNotificacionesApiProvider.get(), guardarNotificacionesProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerNotificacionesUseCase_Factory create(
      a_2<ObtenerNotificacionesLocalUseCase> obtenerNotificacionesLocalProvider,
      a_2<ObtenerNotificacionesApiUseCase> obtenerNotificacionesApiProvider,
      a_2<GuardarNotificacionesUseCase> guardarNotificacionesProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerNotificacionesUseCase_Factory(obtenerNotificacionesLocalProvider, obtenerNotificacionesApiProvider, guardarNotificacionesProvider, dispatcherProvider);
  }

  /**
   * All four parameter types differ, so passing arguments in the wrong order fails to compile
   * rather than wiring the wrong dependency.
   */
  public static ObtenerNotificacionesUseCase newInstance(
      ObtenerNotificacionesLocalUseCase obtenerNotificacionesLocalUseCase,
      ObtenerNotificacionesApiUseCase obtenerNotificacionesApiUseCase,
      GuardarNotificacionesUseCase guardarNotificacionesUseCase,
      CoroutineDispatcher dispatcher) {
    return new ObtenerNotificacionesUseCase(obtenerNotificacionesLocalUseCase, obtenerNotificacionesApiUseCase, guardarNotificacionesUseCase, dispatcher);
  }
}
