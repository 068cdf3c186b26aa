package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import vn.a_2;

/**
 * Builds an ActualizarMailsContactoDatosPersonalesUseCase from a DatosPersonalesRepository, an
 * AccountManager and a CoroutineDispatcher. Only the sources are held, and no built instance is
 * reused.
 */
public final class ActualizarMailsContactoDatosPersonalesUseCase_Factory implements e_2 {
  private final a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ActualizarMailsContactoDatosPersonalesUseCase_Factory(
      a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Every call returns a new use case. The sources are fetched left to right: repository,
   * AccountManager, dispatcher.
   */
  @Override
  public ActualizarMailsContactoDatosPersonalesUseCase get() {
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ActualizarMailsContactoDatosPersonalesUseCase_Factory create(
      a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ActualizarMailsContactoDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * The order must match the use case constructor. Because all three types differ, a wrong order
   * is a compile error rather than a silent mix-up.
   */
  public static ActualizarMailsContactoDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ActualizarMailsContactoDatosPersonalesUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
