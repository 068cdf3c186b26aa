/*
 * Produces EnviarHistorialSaludUseCase for dependency injection from a CarpetaMedicaRepository, an
 * AccountManager and a CoroutineDispatcher, each reached through a provider. The constructor or
 * create stores the providers, and get() resolves them on every call. newInstance is where the use
 * case is actually constructed, whether called by get() or by other code that already has the
 * values.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import javax.inject.Provider;

/**
 * Nothing is cached here, so every injection point that calls get() receives its own use case.
 */
public final class EnviarHistorialSaludUseCase_Factory implements Factory<EnviarHistorialSaludUseCase> {
  private final Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public EnviarHistorialSaludUseCase_Factory(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnviarHistorialSaludUseCase get() {
    // An exception from any provider ends the call before newInstance runs.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static EnviarHistorialSaludUseCase_Factory create(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EnviarHistorialSaludUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static EnviarHistorialSaludUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new EnviarHistorialSaludUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
