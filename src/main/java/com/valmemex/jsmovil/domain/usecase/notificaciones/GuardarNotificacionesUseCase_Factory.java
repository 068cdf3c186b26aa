package com.valmemex.jsmovil.domain.usecase.notificaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.NotificacionesRepository;

import vn.a_2;

/**
 * Builds GuardarNotificacionesUseCase. ObtenerNotificacionesUseCase_Factory takes this type
 * through its guardarNotificacionesProvider field.
 */
public final class GuardarNotificacionesUseCase_Factory implements e_2 {
  private final a_2<NotificacionesRepository> notificacionesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GuardarNotificacionesUseCase_Factory(
      a_2<NotificacionesRepository> notificacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.notificacionesRepositoryProvider = notificacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GuardarNotificacionesUseCase get() {
    // The repository is fetched before the dispatcher, and each call returns a distinct instance.
    return newInstance(notificacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GuardarNotificacionesUseCase_Factory create(
      a_2<NotificacionesRepository> notificacionesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GuardarNotificacionesUseCase_Factory(notificacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static entry point for building the use case from dependencies that are already resolved.
   */
  public static GuardarNotificacionesUseCase newInstance(
      NotificacionesRepository notificacionesRepository, CoroutineDispatcher dispatcher) {
    return new GuardarNotificacionesUseCase(notificacionesRepository, dispatcher);
  }
}
