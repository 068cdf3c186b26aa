package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import com.valmemex.jsmovil.domain.usecase.RegenerarTokenUseCase;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import vn.a_2;

/**
 * Builds a MerlinUseCase from four sources: a DatosPersonalesRepository, a RegenerarTokenUseCase,
 * an AccountManager and a CoroutineDispatcher. Nothing built here is cached.
 */
public final class MerlinUseCase_Factory implements e_2 {
  private final a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final a_2<RegenerarTokenUseCase> regenerarTokenUseCaseProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public MerlinUseCase_Factory(
      a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      a_2<RegenerarTokenUseCase> regenerarTokenUseCaseProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.regenerarTokenUseCaseProvider = regenerarTokenUseCaseProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call makes a new MerlinUseCase and asks every source again, including the one for
   * RegenerarTokenUseCase. Fetch order is left to right: repository, token use case,
   * AccountManager, dispatcher.
   */
  @Override
  public MerlinUseCase get() {
    return newInstance(datosPersonalesRepositoryProvider.get(), regenerarTokenUseCaseProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static MerlinUseCase_Factory create(
      a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      a_2<RegenerarTokenUseCase> regenerarTokenUseCaseProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new MerlinUseCase_Factory(datosPersonalesRepositoryProvider, regenerarTokenUseCaseProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Parameters must keep the constructor order. All four types differ, so a misordering is caught
   * at compile time.
   */
  public static MerlinUseCase newInstance(DatosPersonalesRepository datosPersonalesRepository,
      RegenerarTokenUseCase regenerarTokenUseCase, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new MerlinUseCase(datosPersonalesRepository, regenerarTokenUseCase, accountManager, dispatcher);
  }
}
