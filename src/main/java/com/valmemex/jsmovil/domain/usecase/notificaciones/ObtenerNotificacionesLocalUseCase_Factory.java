/*
 * Provides ObtenerNotificacionesLocalUseCase instances built from a
 * repository.NotificacionesRepository, an AccountManager and a coroutine dispatcher. Unlike the
 * API variant, it also needs the account manager. The three providers are stored at creation, and
 * each get() resolves them once and passes them to the constructor through newInstance().
 */
package com.valmemex.jsmovil.domain.usecase.notificaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.NotificacionesRepository;

import javax.inject.Provider;

import account.AccountManager;

public final class ObtenerNotificacionesLocalUseCase_Factory implements Factory<ObtenerNotificacionesLocalUseCase> {
  private final Provider<NotificacionesRepository> notificacionesRepositoryProvider;

  /**
   * Held as a provider so the account manager is looked up at each get() and not fixed when
   * create() runs.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerNotificacionesLocalUseCase_Factory(
      Provider<NotificacionesRepository> notificacionesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.notificacionesRepositoryProvider = notificacionesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerNotificacionesLocalUseCase get() {
    // Resolution order is repository, account manager, dispatcher, the same as the constructor's
    // parameters.
    return newInstance(notificacionesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerNotificacionesLocalUseCase_Factory create(
      Provider<NotificacionesRepository> notificacionesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerNotificacionesLocalUseCase_Factory(notificacionesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerNotificacionesLocalUseCase newInstance(
      NotificacionesRepository notificacionesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerNotificacionesLocalUseCase(notificacionesRepository, accountManager, dispatcher);
  }
}
