/*
 * Supplies CompartirIndiceUseCase objects through dependency injection, pairing a
 * CarpetaMedicaRepository with an AccountManager and a CoroutineDispatcher. Providers stored by
 * the constructor or by create are read lazily in get(). newInstance performs the construction for
 * both get() and direct callers.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import javax.inject.Provider;

/**
 * Beyond its three final providers the factory keeps no state, so a new use case comes out of each
 * get().
 */
public final class CompartirIndiceUseCase_Factory implements Factory<CompartirIndiceUseCase> {
  private final Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CompartirIndiceUseCase_Factory(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CompartirIndiceUseCase get() {
    // Evaluation runs left to right: repository, then account manager, then dispatcher.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static CompartirIndiceUseCase_Factory create(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Does no argument validation; null providers are accepted here and fail later in get().
    return new CompartirIndiceUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static CompartirIndiceUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new CompartirIndiceUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
