/*
 * Creates ActualizarDomicilioUseCase objects from three injected dependencies: a
 * DatosPersonalesRepository, an AccountManager and a CoroutineDispatcher. Each is held as a
 * provider in a final field; get resolves all three and newInstance passes them to the use case
 * constructor, whose parameter order the factory mirrors in every method.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ActualizarDomicilioUseCase_Factory implements Factory<ActualizarDomicilioUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ActualizarDomicilioUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ActualizarDomicilioUseCase get() {
    // Providers are read left to right, repository, then account manager, then dispatcher, and a
    // new use case is returned every time; if any provider throws, no use case is created.
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ActualizarDomicilioUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ActualizarDomicilioUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ActualizarDomicilioUseCase newInstance(DatosPersonalesRepository datosPersonalesRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new ActualizarDomicilioUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
