/*
 * Creates ListaSociosUseCase instances. It takes the same three dependencies as
 * ConsumosUseCase_Factory and wires them the same way: create() stores the providers, then get()
 * resolves them and calls newInstance().
 */
package com.valmemex.jsmovil.domain.usecase.misconsumos;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ListaSociosRepository;

import javax.inject.Provider;

import account.AccountManager;

public final class ListaSociosUseCase_Factory implements Factory<ListaSociosUseCase> {
  private final Provider<ListaSociosRepository> listaSociosRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * The constructor only stores the providers. None is called until get(), so no dependency value
   * is resolved while the factory is being made.
   */
  public ListaSociosUseCase_Factory(Provider<ListaSociosRepository> listaSociosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.listaSociosRepositoryProvider = listaSociosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ListaSociosUseCase get() {
    // Each call resolves the repository, the account manager and the dispatcher in that order and
    // returns a new ListaSociosUseCase, never a cached one.
    return newInstance(listaSociosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ListaSociosUseCase_Factory create(
      Provider<ListaSociosRepository> listaSociosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ListaSociosUseCase_Factory(listaSociosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ListaSociosUseCase newInstance(ListaSociosRepository listaSociosRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new ListaSociosUseCase(listaSociosRepository, accountManager, dispatcher);
  }
}
