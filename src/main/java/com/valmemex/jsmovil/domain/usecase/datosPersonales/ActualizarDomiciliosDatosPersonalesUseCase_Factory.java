/*
 * Supplies ActualizarDomiciliosDatosPersonalesUseCase instances built from a
 * DatosPersonalesRepository, an AccountManager and a CoroutineDispatcher. The static create method
 * and the constructor only capture the three providers; nothing is resolved until get asks each
 * one for a value and hands the results to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ActualizarDomiciliosDatosPersonalesUseCase_Factory implements Factory<ActualizarDomiciliosDatosPersonalesUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  /**
   * AccountManager is resolved on each get call along with the other two, so the use case receives
   * whatever this provider returns at that moment.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ActualizarDomiciliosDatosPersonalesUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ActualizarDomiciliosDatosPersonalesUseCase get() {
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ActualizarDomiciliosDatosPersonalesUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ActualizarDomiciliosDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Direct construction path taking already-resolved values in repository, account manager,
   * dispatcher order, without going through any provider.
   */
  public static ActualizarDomiciliosDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ActualizarDomiciliosDatosPersonalesUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
