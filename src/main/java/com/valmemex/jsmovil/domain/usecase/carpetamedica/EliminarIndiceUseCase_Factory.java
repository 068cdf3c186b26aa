/*
 * Provides EliminarIndiceUseCase instances to Dagger. It keeps providers for a
 * CarpetaMedicaRepository, an AccountManager and a CoroutineDispatcher. When get() runs, it asks
 * each provider for a value and passes those values to newInstance to build the use case.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import javax.inject.Provider;

/**
 * The three provider fields never change after construction, and no built use case is retained.
 */
public final class EliminarIndiceUseCase_Factory implements Factory<EliminarIndiceUseCase> {
  private final Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public EliminarIndiceUseCase_Factory(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EliminarIndiceUseCase get() {
    // Each call queries all three providers again, in the order the constructor takes them.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static EliminarIndiceUseCase_Factory create(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Equivalent to the public constructor; a null provider is stored as is and fails only in
    // get().
    return new EliminarIndiceUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static EliminarIndiceUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new EliminarIndiceUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
