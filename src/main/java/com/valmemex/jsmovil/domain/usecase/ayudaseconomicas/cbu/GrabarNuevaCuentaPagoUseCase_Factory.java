/*
 * Wires GrabarNuevaCuentaPagoUseCase into Dagger. The factory keeps providers for the
 * AyudaEconomicaRepository, the account manager and the coroutine dispatcher, and turns them into
 * a use case on each get(). create and the public constructor build equal factories, and
 * newInstance serves both get() and code that already holds the values.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AyudaEconomicaRepository;

import javax.inject.Provider;

/**
 * Keeps no reference to built use cases; a new one comes back from every get().
 */
public final class GrabarNuevaCuentaPagoUseCase_Factory implements Factory<GrabarNuevaCuentaPagoUseCase> {
  private final Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GrabarNuevaCuentaPagoUseCase_Factory(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GrabarNuevaCuentaPagoUseCase get() {
    // Dependencies are fetched on each call rather than at construction, so a provider that yields
    // fresh objects gives each use case its own.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static GrabarNuevaCuentaPagoUseCase_Factory create(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GrabarNuevaCuentaPagoUseCase_Factory(ayudaEconomicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static GrabarNuevaCuentaPagoUseCase newInstance(
      AyudaEconomicaRepository ayudaEconomicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new GrabarNuevaCuentaPagoUseCase(ayudaEconomicaRepository, accountManager, dispatcher);
  }
}
