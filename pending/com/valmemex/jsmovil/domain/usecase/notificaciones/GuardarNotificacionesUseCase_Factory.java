/*
 * Supplies GuardarNotificacionesUseCase instances to Dagger, pairing a NotificacionesRepository
 * with a coroutine dispatcher. create() wraps the two providers, and each get() resolves both and
 * hands them to newInstance().
 */
package com.valmemex.jsmovil.domain.usecase.notificaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.NotificacionesRepository;

import javax.inject.Provider;

public final class GuardarNotificacionesUseCase_Factory implements Factory<GuardarNotificacionesUseCase> {
  private final Provider<NotificacionesRepository> notificacionesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GuardarNotificacionesUseCase_Factory(
      Provider<NotificacionesRepository> notificacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.notificacionesRepositoryProvider = notificacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GuardarNotificacionesUseCase get() {
    // Nothing is cached here: two get() calls give two distinct use cases, even if the providers
    // hand back the same repository and dispatcher.
    return newInstance(notificacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GuardarNotificacionesUseCase_Factory create(
      Provider<NotificacionesRepository> notificacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GuardarNotificacionesUseCase_Factory(notificacionesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static entry point that skips the providers, so callers already holding both dependencies can
   * build the use case directly.
   */
  public static GuardarNotificacionesUseCase newInstance(
      NotificacionesRepository notificacionesRepository, CoroutineDispatcher dispatcher) {
    return new GuardarNotificacionesUseCase(notificacionesRepository, dispatcher);
  }
}
