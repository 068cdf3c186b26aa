package com.valmemex.jsmovil.domain.usecase.misconsumos;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import qh.ListaSociosRepository;

import vn.a_2;

import al.AccountManager;

/**
 * Same shape as ConsumosUseCase_Factory: three providers go in, and each get() call returns a new
 * ListaSociosUseCase.
 */
public final class ListaSociosUseCase_Factory implements e_2 {
  private final a_2<ListaSociosRepository> listaSociosRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ListaSociosUseCase_Factory(a_2<ListaSociosRepository> listaSociosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.listaSociosRepositoryProvider = listaSociosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ListaSociosUseCase get() {
    // The three results go straight to the constructor, so their order must follow newInstance's
    // parameter list.
    return newInstance(listaSociosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ListaSociosUseCase_Factory create(
      a_2<ListaSociosRepository> listaSociosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ListaSociosUseCase_Factory(listaSociosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Static, so callers that already hold the dependencies can build the use case without creating
   * a factory.
   */
  public static ListaSociosUseCase newInstance(ListaSociosRepository listaSociosRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new ListaSociosUseCase(listaSociosRepository, accountManager, dispatcher);
  }
}
