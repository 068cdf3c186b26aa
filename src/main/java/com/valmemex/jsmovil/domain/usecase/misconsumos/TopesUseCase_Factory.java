/*
 * Builds TopesUseCase, which receives a RegenerarTokenUseCase as well as the
 * ListaSociosRepository, AccountManager and dispatcher shared with the other misconsumos
 * factories. create() captures four providers, and get() resolves them all and calls
 * newInstance(), which runs the constructor. The token use case is therefore obtained from its own
 * provider each time a TopesUseCase is built.
 */
package com.valmemex.jsmovil.domain.usecase.misconsumos;

import com.valmemex.jsmovil.domain.usecase.RegenerarTokenUseCase;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ListaSociosRepository;

import javax.inject.Provider;

import account.AccountManager;

public final class TopesUseCase_Factory implements Factory<TopesUseCase> {
  private final Provider<ListaSociosRepository> listaSociosRepositoryProvider;

  /**
   * Provider for the token use case, the only dependency in this factory that is itself a use
   * case.
   */
  private final Provider<RegenerarTokenUseCase> regenerarTokenUseCaseProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public TopesUseCase_Factory(Provider<ListaSociosRepository> listaSociosRepositoryProvider,
      Provider<RegenerarTokenUseCase> regenerarTokenUseCaseProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.listaSociosRepositoryProvider = listaSociosRepositoryProvider;
    this.regenerarTokenUseCaseProvider = regenerarTokenUseCaseProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TopesUseCase get() {
    // Resolution order is repository, token use case, account manager, dispatcher. This matches
    // the constructor's parameter order, and newInstance() and create() keep the same order.
    return newInstance(listaSociosRepositoryProvider.get(), regenerarTokenUseCaseProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static TopesUseCase_Factory create(
      Provider<ListaSociosRepository> listaSociosRepositoryProvider,
      Provider<RegenerarTokenUseCase> regenerarTokenUseCaseProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TopesUseCase_Factory(listaSociosRepositoryProvider, regenerarTokenUseCaseProvider, accountManagerProvider, dispatcherProvider);
  }

  public static TopesUseCase newInstance(ListaSociosRepository listaSociosRepository,
      RegenerarTokenUseCase regenerarTokenUseCase, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new TopesUseCase(listaSociosRepository, regenerarTokenUseCase, accountManager, dispatcher);
  }
}
