package com.valmemex.jsmovil.domain.usecase.notificaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.NotificacionesRepository;

import vn.a_2;

/**
 * Takes the same two provider types as GuardarNotificacionesUseCase_Factory but builds
 * ObtenerNotificacionesApiUseCase. Its product feeds ObtenerNotificacionesUseCase.
 */
public final class ObtenerNotificacionesApiUseCase_Factory implements e_2 {
  private final a_2<NotificacionesRepository> notificacionesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerNotificacionesApiUseCase_Factory(
      a_2<NotificacionesRepository> notificacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.notificacionesRepositoryProvider = notificacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerNotificacionesApiUseCase get() {
    // The repository is resolved first, then the dispatcher. A new instance is built per call.
    return newInstance(notificacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerNotificacionesApiUseCase_Factory create(
      a_2<NotificacionesRepository> notificacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerNotificacionesApiUseCase_Factory(notificacionesRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerNotificacionesApiUseCase newInstance(
      NotificacionesRepository notificacionesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerNotificacionesApiUseCase(notificacionesRepository, dispatcher);
  }
}
