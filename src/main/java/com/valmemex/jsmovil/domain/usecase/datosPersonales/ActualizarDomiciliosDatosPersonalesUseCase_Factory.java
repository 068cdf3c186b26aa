package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import vn.a_2;

/**
 * Builds an ActualizarDomiciliosDatosPersonalesUseCase from a DatosPersonalesRepository, an
 * AccountManager and a CoroutineDispatcher. The factory caches no use case.
 */
public final class ActualizarDomiciliosDatosPersonalesUseCase_Factory implements e_2 {
  private final a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ActualizarDomiciliosDatosPersonalesUseCase_Factory(
      a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * A fresh instance is made on every call. Sources are fetched in order: repository, then
   * AccountManager, then dispatcher.
   */
  @Override
  public ActualizarDomiciliosDatosPersonalesUseCase get() {
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ActualizarDomiciliosDatosPersonalesUseCase_Factory create(
      a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ActualizarDomiciliosDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * The argument order matches the use case constructor, and each type appears once, so a
   * misordering fails at compile time.
   */
  public static ActualizarDomiciliosDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ActualizarDomiciliosDatosPersonalesUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
