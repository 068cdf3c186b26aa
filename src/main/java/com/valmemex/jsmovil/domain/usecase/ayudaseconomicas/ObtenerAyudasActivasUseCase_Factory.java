/*
 * Builds ObtenerAyudasActivasUseCase for Dagger from three deferred dependencies: a repository, an
 * account manager and a coroutine dispatcher. Nothing is resolved when the factory is built.
 * Instead, get() pulls one value from each provider and hands them to newInstance, which owns the
 * constructor call.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AyudaEconomicaRepository;

import javax.inject.Provider;

/**
 * Keeps no cached result, so every get() call constructs a separate use case.
 */
public final class ObtenerAyudasActivasUseCase_Factory implements Factory<ObtenerAyudasActivasUseCase> {
  private final Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerAyudasActivasUseCase_Factory(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerAyudasActivasUseCase get() {
    // Providers are queried in parameter order: repository, account manager, then dispatcher. A
    // null provider fails here with NullPointerException, not when the factory is built.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerAyudasActivasUseCase_Factory create(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerAyudasActivasUseCase_Factory(ayudaEconomicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerAyudasActivasUseCase newInstance(
      AyudaEconomicaRepository ayudaEconomicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    // Callers that already hold the three dependencies can call this directly and skip the
    // providers.
    return new ObtenerAyudasActivasUseCase(ayudaEconomicaRepository, accountManager, dispatcher);
  }
}
