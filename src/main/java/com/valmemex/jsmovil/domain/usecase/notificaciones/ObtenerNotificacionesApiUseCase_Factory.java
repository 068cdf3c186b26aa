/*
 * Makes ObtenerNotificacionesApiUseCase objects from a repository.NotificacionesRepository and a
 * coroutine dispatcher. get() resolves both providers and forwards them to newInstance(), yielding
 * a new use case per call.
 */
package com.valmemex.jsmovil.domain.usecase.notificaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.NotificacionesRepository;

import javax.inject.Provider;

/**
 * ObtenerNotificacionesUseCase_Factory takes a Provider of this use case type, so its get() may
 * end up calling this factory's get() when that binding is backed here.
 */
public final class ObtenerNotificacionesApiUseCase_Factory implements Factory<ObtenerNotificacionesApiUseCase> {
  private final Provider<NotificacionesRepository> notificacionesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerNotificacionesApiUseCase_Factory(
      Provider<NotificacionesRepository> notificacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.notificacionesRepositoryProvider = notificacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerNotificacionesApiUseCase get() {
    return newInstance(notificacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerNotificacionesApiUseCase_Factory create(
      Provider<NotificacionesRepository> notificacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerNotificacionesApiUseCase_Factory(notificacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path with no providers involved, usable when both dependencies are already
   * at hand.
   */
  public static ObtenerNotificacionesApiUseCase newInstance(
      NotificacionesRepository notificacionesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerNotificacionesApiUseCase(notificacionesRepository, dispatcher);
  }
}
