package com.valmemex.jsmovil.domain.usecase.notificaciones;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.NotificacionesRepository;

import vn.a_2;

import al.AccountManager;

/**
 * The only notificaciones factory that also needs an AccountManager. It is passed between the
 * repository and the dispatcher.
 */
public final class ObtenerNotificacionesLocalUseCase_Factory implements e_2 {
  private final a_2<NotificacionesRepository> notificacionesRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerNotificacionesLocalUseCase_Factory(
      a_2<NotificacionesRepository> notificacionesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    // Assignments only; none of the three providers is queried until get() runs.
    this.notificacionesRepositoryProvider = notificacionesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerNotificacionesLocalUseCase get() {
    // Argument order must match newInstance: repository, account manager, dispatcher.
    return newInstance(notificacionesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerNotificacionesLocalUseCase_Factory create(
      a_2<NotificacionesRepository> notificacionesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerNotificacionesLocalUseCase_Factory(notificacionesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerNotificacionesLocalUseCase newInstance(
      NotificacionesRepository notificacionesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerNotificacionesLocalUseCase(notificacionesRepository, accountManager, dispatcher);
  }
}
