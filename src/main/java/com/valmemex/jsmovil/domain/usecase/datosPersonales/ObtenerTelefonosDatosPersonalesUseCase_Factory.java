/*
 * Wires ObtenerTelefonosDatosPersonalesUseCase into Dagger. A factory holds providers for the
 * repository, an AccountManager and a coroutine dispatcher. On get, each provider is resolved once
 * in declaration order and the values go to newInstance, which calls the use case constructor.
 * create is a static shortcut for the public constructor. Neither method validates the providers,
 * so a null provider only fails when get dereferences it.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ObtenerTelefonosDatosPersonalesUseCase_Factory implements Factory<ObtenerTelefonosDatosPersonalesUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  /**
   * One of three provider fields. All of them are final and assigned once in the constructor.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerTelefonosDatosPersonalesUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerTelefonosDatosPersonalesUseCase get() {
    // Delegates to newInstance rather than calling the constructor itself, so construction logic
    // lives in one place.
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerTelefonosDatosPersonalesUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerTelefonosDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerTelefonosDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    // Returns a fresh use case for every call. No instance is reused here.
    return new ObtenerTelefonosDatosPersonalesUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
