/*
 * Supplies SolicitarEspacioAlmacenamientoUseCase instances through Dagger's Factory contract. It
 * takes the same three dependencies as the permission use case factory: a CarpetaMedicaRepository,
 * an AccountManager and a CoroutineDispatcher. The constructor, normally reached through create,
 * only keeps the Providers, and nothing is resolved until get is called.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import javax.inject.Provider;

public final class SolicitarEspacioAlmacenamientoUseCase_Factory implements Factory<SolicitarEspacioAlmacenamientoUseCase> {
  private final Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SolicitarEspacioAlmacenamientoUseCase_Factory(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SolicitarEspacioAlmacenamientoUseCase get() {
    // Each call resolves all three Providers anew and passes them to newInstance. Any scoping or
    // caching of the repository, account manager or dispatcher is therefore decided by those
    // Providers, not here.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static SolicitarEspacioAlmacenamientoUseCase_Factory create(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SolicitarEspacioAlmacenamientoUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Lets a caller that already holds the three concrete objects build the use case without going
   * through Providers.
   */
  public static SolicitarEspacioAlmacenamientoUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new SolicitarEspacioAlmacenamientoUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
