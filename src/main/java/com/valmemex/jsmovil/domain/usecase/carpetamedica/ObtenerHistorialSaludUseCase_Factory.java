/*
 * Supplies ObtenerHistorialSaludUseCase through Dagger from a CarpetaMedicaRepository, an
 * AccountManager and a CoroutineDispatcher. Providers are stored at construction and read only
 * inside get(). newInstance holds the constructor call, so get() and direct callers share it.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import javax.inject.Provider;

/**
 * Keeps three immutable providers and no cached use case, so each get() returns a new instance.
 */
public final class ObtenerHistorialSaludUseCase_Factory implements Factory<ObtenerHistorialSaludUseCase> {
  private final Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerHistorialSaludUseCase_Factory(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerHistorialSaludUseCase get() {
    // The repository is resolved first and the dispatcher last. A provider that throws stops the
    // call before any use case exists.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerHistorialSaludUseCase_Factory create(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerHistorialSaludUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerHistorialSaludUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    // The arguments go straight to the constructor without validation.
    return new ObtenerHistorialSaludUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
