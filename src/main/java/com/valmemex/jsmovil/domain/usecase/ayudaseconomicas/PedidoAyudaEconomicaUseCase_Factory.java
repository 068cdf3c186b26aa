/*
 * Creates PedidoAyudaEconomicaUseCase objects on demand for Dagger, combining a repository, an
 * account manager and a dispatcher. The factory stores only providers, so dependency lookup waits
 * until get() is called. Both get() and outside callers reach the constructor through newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AyudaEconomicaRepository;

import javax.inject.Provider;

/**
 * Fields are final and set once, and no instance is memoized, so two get() calls give two use
 * cases.
 */
public final class PedidoAyudaEconomicaUseCase_Factory implements Factory<PedidoAyudaEconomicaUseCase> {
  private final Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PedidoAyudaEconomicaUseCase_Factory(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PedidoAyudaEconomicaUseCase get() {
    // Each provider's get() runs once per call, in the order repository, account manager,
    // dispatcher.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static PedidoAyudaEconomicaUseCase_Factory create(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Performs no null checks on the providers; a missing one surfaces only when get()
    // dereferences it.
    return new PedidoAyudaEconomicaUseCase_Factory(ayudaEconomicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static PedidoAyudaEconomicaUseCase newInstance(
      AyudaEconomicaRepository ayudaEconomicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new PedidoAyudaEconomicaUseCase(ayudaEconomicaRepository, accountManager, dispatcher);
  }
}
