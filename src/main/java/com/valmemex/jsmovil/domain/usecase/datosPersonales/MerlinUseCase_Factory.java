/*
 * Creates MerlinUseCase objects from four dependencies: a DatosPersonalesRepository, a
 * RegenerarTokenUseCase, an AccountManager and a CoroutineDispatcher. Each is kept as a provider,
 * so the RegenerarTokenUseCase it depends on is itself obtained from the injection graph only when
 * get runs. get resolves the four providers in constructor order and newInstance builds the use
 * case.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import com.valmemex.jsmovil.domain.usecase.RegenerarTokenUseCase;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class MerlinUseCase_Factory implements Factory<MerlinUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  /**
   * Provider of another use case rather than a repository; its value is resolved after the
   * repository and before the account manager and dispatcher on every get.
   */
  private final Provider<RegenerarTokenUseCase> regenerarTokenUseCaseProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public MerlinUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<RegenerarTokenUseCase> regenerarTokenUseCaseProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.regenerarTokenUseCaseProvider = regenerarTokenUseCaseProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MerlinUseCase get() {
    return newInstance(datosPersonalesRepositoryProvider.get(), regenerarTokenUseCaseProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static MerlinUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<RegenerarTokenUseCase> regenerarTokenUseCaseProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MerlinUseCase_Factory(datosPersonalesRepositoryProvider, regenerarTokenUseCaseProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Takes the four dependencies already resolved and builds the use case without touching any
   * provider, in the same order get uses.
   */
  public static MerlinUseCase newInstance(DatosPersonalesRepository datosPersonalesRepository,
      RegenerarTokenUseCase regenerarTokenUseCase, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new MerlinUseCase(datosPersonalesRepository, regenerarTokenUseCase, accountManager, dispatcher);
  }
}
