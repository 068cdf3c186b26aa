/*
 * Provides ActualizarTelefonosDatosPersonalesUseCase instances for dependency injection from a
 * DatosPersonalesRepository, an AccountManager and a CoroutineDispatcher. Calls flow from create
 * or the constructor, which save the providers, to get, which resolves them, to newInstance, which
 * constructs the use case.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ActualizarTelefonosDatosPersonalesUseCase_Factory implements Factory<ActualizarTelefonosDatosPersonalesUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ActualizarTelefonosDatosPersonalesUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ActualizarTelefonosDatosPersonalesUseCase get() {
    // No instance is kept between calls, so each request produces a separate use case; the
    // repository provider is read first and the dispatcher provider last.
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static factory method equivalent to the public constructor; it stores the providers and
   * resolves nothing.
   */
  public static ActualizarTelefonosDatosPersonalesUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ActualizarTelefonosDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ActualizarTelefonosDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ActualizarTelefonosDatosPersonalesUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
