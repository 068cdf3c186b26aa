/*
 * Builds MansajeDatosPersonalesLeidosUseCase objects that need a DatosPersonalesRepository, an
 * AccountManager and a CoroutineDispatcher. The factory holds only those three providers; get
 * pulls a value from each in turn and passes them to newInstance, which calls the use case
 * constructor in the same order.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class MansajeDatosPersonalesLeidosUseCase_Factory implements Factory<MansajeDatosPersonalesLeidosUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public MansajeDatosPersonalesLeidosUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MansajeDatosPersonalesLeidosUseCase get() {
    // Three provider reads per call, evaluated left to right; if an earlier provider throws, the
    // later providers are never asked and no use case is built.
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static MansajeDatosPersonalesLeidosUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MansajeDatosPersonalesLeidosUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Usable without a factory instance when all three dependencies are already available.
   */
  public static MansajeDatosPersonalesLeidosUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new MansajeDatosPersonalesLeidosUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
