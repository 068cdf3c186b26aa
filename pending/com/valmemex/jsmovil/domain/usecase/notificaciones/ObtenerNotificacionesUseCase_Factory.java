/*
 * Assembles ObtenerNotificacionesUseCase from three other notification use cases and a dispatcher.
 * Dagger passes four providers in through create(). Each get() resolves all four and passes them
 * in a fixed order to newInstance(), which calls the constructor. The local, API and save use
 * cases each have a factory in this document, so building one of these may in turn build those.
 */
package com.valmemex.jsmovil.domain.usecase.notificaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class ObtenerNotificacionesUseCase_Factory implements Factory<ObtenerNotificacionesUseCase> {
  /**
   * The three use-case providers stay unresolved until get(), so nothing is built when the factory
   * itself is created.
   */
  private final Provider<ObtenerNotificacionesLocalUseCase> obtenerNotificacionesLocalProvider;

  private final Provider<ObtenerNotificacionesApiUseCase> obtenerNotificacionesApiProvider;

  private final Provider<GuardarNotificacionesUseCase> guardarNotificacionesProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerNotificacionesUseCase_Factory(
      Provider<ObtenerNotificacionesLocalUseCase> obtenerNotificacionesLocalProvider,
      Provider<ObtenerNotificacionesApiUseCase> obtenerNotificacionesApiProvider,
      Provider<GuardarNotificacionesUseCase> guardarNotificacionesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.obtenerNotificacionesLocalProvider = obtenerNotificacionesLocalProvider;
    this.obtenerNotificacionesApiProvider = obtenerNotificacionesApiProvider;
    this.guardarNotificacionesProvider = guardarNotificacionesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerNotificacionesUseCase get() {
    // Resolution follows argument order: local, then API, then save, then dispatcher. If the
    // constructor's parameters are reordered, this call, newInstance() and create() must be
    // changed to the same order.
    return newInstance(obtenerNotificacionesLocalProvider.get(), obtenerNotificacionesApiProvider.get(), guardarNotificacionesProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerNotificacionesUseCase_Factory create(
      Provider<ObtenerNotificacionesLocalUseCase> obtenerNotificacionesLocalProvider,
      Provider<ObtenerNotificacionesApiUseCase> obtenerNotificacionesApiProvider,
      Provider<GuardarNotificacionesUseCase> guardarNotificacionesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerNotificacionesUseCase_Factory(obtenerNotificacionesLocalProvider, obtenerNotificacionesApiProvider, guardarNotificacionesProvider, dispatcherProvider);
  }

  public static ObtenerNotificacionesUseCase newInstance(
      ObtenerNotificacionesLocalUseCase obtenerNotificacionesLocalUseCase,
      ObtenerNotificacionesApiUseCase obtenerNotificacionesApiUseCase,
      GuardarNotificacionesUseCase guardarNotificacionesUseCase,
      CoroutineDispatcher dispatcher) {
    return new ObtenerNotificacionesUseCase(obtenerNotificacionesLocalUseCase, obtenerNotificacionesApiUseCase, guardarNotificacionesUseCase, dispatcher);
  }
}
