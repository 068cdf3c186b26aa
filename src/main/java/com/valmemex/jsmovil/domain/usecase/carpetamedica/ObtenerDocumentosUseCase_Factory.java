/*
 * Builds ObtenerDocumentosUseCase on request for Dagger. It holds three providers, for
 * CarpetaMedicaRepository, AccountManager and CoroutineDispatcher, without reading them until
 * get(). get() resolves them left to right and forwards the values to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import javax.inject.Provider;

/**
 * Final fields fixed by the constructor are its only state; results are not memoized.
 */
public final class ObtenerDocumentosUseCase_Factory implements Factory<ObtenerDocumentosUseCase> {
  private final Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerDocumentosUseCase_Factory(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerDocumentosUseCase get() {
    // Lookups repeat on every call, so whether two use cases built here share dependencies depends
    // on how each provider is bound.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerDocumentosUseCase_Factory create(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Adds no checks; it only forwards the providers to the constructor.
    return new ObtenerDocumentosUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerDocumentosUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerDocumentosUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
