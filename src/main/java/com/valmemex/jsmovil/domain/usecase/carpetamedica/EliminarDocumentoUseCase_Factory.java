/*
 * Creates EliminarDocumentoUseCase for Dagger by combining three providers, for
 * CarpetaMedicaRepository, AccountManager and CoroutineDispatcher. Building the factory only
 * stores them. get() resolves all three on each call and delegates to newInstance, which keeps the
 * use case constructor call in one place.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import javax.inject.Provider;

/**
 * Immutable and non-caching: every get() yields a distinct use case built from freshly requested
 * dependencies.
 */
public final class EliminarDocumentoUseCase_Factory implements Factory<EliminarDocumentoUseCase> {
  private final Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public EliminarDocumentoUseCase_Factory(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EliminarDocumentoUseCase get() {
    // Whether the three values are shared between use cases depends on the providers' own scoping,
    // not on this factory.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static EliminarDocumentoUseCase_Factory create(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EliminarDocumentoUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static EliminarDocumentoUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    // Parameter order matches the use case constructor, so reordering that constructor needs
    // matching edits here and in get().
    return new EliminarDocumentoUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
