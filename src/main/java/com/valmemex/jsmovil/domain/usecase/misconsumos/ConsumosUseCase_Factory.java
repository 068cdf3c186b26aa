/*
 * Produces ConsumosUseCase objects from a ListaSociosRepository, an AccountManager and a coroutine
 * dispatcher. The factory keeps one provider per dependency, and on each get() it pulls one value
 * from every provider and constructs a fresh use case.
 */
package com.valmemex.jsmovil.domain.usecase.misconsumos;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ListaSociosRepository;

import javax.inject.Provider;

import account.AccountManager;

public final class ConsumosUseCase_Factory implements Factory<ConsumosUseCase> {
  private final Provider<ListaSociosRepository> listaSociosRepositoryProvider;

  /**
   * The account manager is taken through a provider like the others. get() therefore sees whatever
   * instance that binding yields at call time, not one captured when the factory was made.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConsumosUseCase_Factory(Provider<ListaSociosRepository> listaSociosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.listaSociosRepositoryProvider = listaSociosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConsumosUseCase get() {
    return newInstance(listaSociosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ConsumosUseCase_Factory create(
      Provider<ListaSociosRepository> listaSociosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConsumosUseCase_Factory(listaSociosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Arguments go straight to the constructor in the same order, and no null checks are made here.
   */
  public static ConsumosUseCase newInstance(ListaSociosRepository listaSociosRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new ConsumosUseCase(listaSociosRepository, accountManager, dispatcher);
  }
}
