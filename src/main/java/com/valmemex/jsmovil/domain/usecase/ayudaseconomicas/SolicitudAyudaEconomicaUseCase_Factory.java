/*
 * Produces SolicitudAyudaEconomicaUseCase for dependency injection by deferring three lookups
 * (repository, account manager and dispatcher) until get() is invoked. create wraps the providers
 * in a new factory, get() resolves them, and newInstance performs the actual construction with
 * whatever values it receives.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AyudaEconomicaRepository;

import javax.inject.Provider;

/**
 * State is limited to three final provider references fixed in the constructor. Results are not
 * cached, so each get() returns a newly built use case.
 */
public final class SolicitudAyudaEconomicaUseCase_Factory implements Factory<SolicitudAyudaEconomicaUseCase> {
  private final Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SolicitudAyudaEconomicaUseCase_Factory(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SolicitudAyudaEconomicaUseCase get() {
    // Resolution happens in argument order, so if the repository provider throws, the other two
    // are never queried.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static SolicitudAyudaEconomicaUseCase_Factory create(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SolicitudAyudaEconomicaUseCase_Factory(ayudaEconomicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static SolicitudAyudaEconomicaUseCase newInstance(
      AyudaEconomicaRepository ayudaEconomicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new SolicitudAyudaEconomicaUseCase(ayudaEconomicaRepository, accountManager, dispatcher);
  }
}
