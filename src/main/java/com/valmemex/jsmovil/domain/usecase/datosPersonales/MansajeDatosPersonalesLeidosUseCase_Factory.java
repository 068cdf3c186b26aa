package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import vn.a_2;

/**
 * Builds a MansajeDatosPersonalesLeidosUseCase from a DatosPersonalesRepository, an AccountManager
 * and a CoroutineDispatcher. The factory keeps only these sources, never a built use case.
 */
public final class MansajeDatosPersonalesLeidosUseCase_Factory implements e_2 {
  private final a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public MansajeDatosPersonalesLeidosUseCase_Factory(
      a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call constructs a fresh use case. The repository is fetched first, then the
   * AccountManager, then the dispatcher.
   */
  @Override
  public MansajeDatosPersonalesLeidosUseCase get() {
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static MansajeDatosPersonalesLeidosUseCase_Factory create(
      a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new MansajeDatosPersonalesLeidosUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * The argument order mirrors the constructor. Distinct parameter types mean a swapped order
   * would not compile.
   */
  public static MansajeDatosPersonalesLeidosUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new MansajeDatosPersonalesLeidosUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
