/*
 * Produces ObtenerMailsDatosPersonalesUseCase instances for Dagger by combining a personal-data
 * repository, an AccountManager and a coroutine dispatcher. The three providers are stored once,
 * through create or the constructor, and read on every get. get then delegates to newInstance,
 * which performs the actual construction. Since each call reaches the constructor, each get
 * returns a distinct use case object.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ObtenerMailsDatosPersonalesUseCase_Factory implements Factory<ObtenerMailsDatosPersonalesUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  /**
   * The account manager provider is injected alongside the repository and dispatcher, matching the
   * use case's three-argument constructor.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerMailsDatosPersonalesUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerMailsDatosPersonalesUseCase get() {
    // Resolution order is repository, account manager, then dispatcher. A provider that throws
    // stops construction before later providers are asked.
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerMailsDatosPersonalesUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerMailsDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerMailsDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    // Constructs the use case directly from concrete dependencies. get relies on this, and it can
    // also be called where no providers exist.
    return new ObtenerMailsDatosPersonalesUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
