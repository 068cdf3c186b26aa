/*
 * Creates ActualizarMailsContactoDatosPersonalesUseCase objects, combining a
 * DatosPersonalesRepository, an AccountManager and a CoroutineDispatcher. The three providers are
 * fixed in final fields by create or the constructor, get resolves them in parameter order, and
 * newInstance is the only call site of the use case constructor in this class.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ActualizarMailsContactoDatosPersonalesUseCase_Factory implements Factory<ActualizarMailsContactoDatosPersonalesUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  /**
   * Stored unresolved; the AccountManager the use case sees is whatever this provider yields when
   * get runs.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ActualizarMailsContactoDatosPersonalesUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ActualizarMailsContactoDatosPersonalesUseCase get() {
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ActualizarMailsContactoDatosPersonalesUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ActualizarMailsContactoDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Lets a caller build the use case from concrete objects without any provider, using the same
   * argument order as get.
   */
  public static ActualizarMailsContactoDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ActualizarMailsContactoDatosPersonalesUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
