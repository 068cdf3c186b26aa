/*
 * Supplies ObtenerDatosPersonalesUseCase instances to Dagger from three providers: the
 * personal-data repository, an AccountManager and a coroutine dispatcher. create or the public
 * constructor stores the providers. get resolves them in that order and hands the values to
 * newInstance, which invokes the use case constructor. Nothing is cached here, so every get call
 * builds a new use case.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ObtenerDatosPersonalesUseCase_Factory implements Factory<ObtenerDatosPersonalesUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  /**
   * This is the second of the three dependencies. Its position here and in newInstance follows the
   * use case constructor's parameter list.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerDatosPersonalesUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerDatosPersonalesUseCase get() {
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerDatosPersonalesUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    // Static, so a caller can build the use case from values it has already resolved, without any
    // provider.
    return new ObtenerDatosPersonalesUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
