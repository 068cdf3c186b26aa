package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import al.AccountManager;

import dn.DependencyFactory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.CarpetaMedicaRepository;

import vn.DependencyProvider;

/**
 * Supplies ObtenerDocumentosUseCase with the CarpetaMedicaRepository, the account manager and the
 * dispatcher, each via its own provider.
 */
public final class ObtenerDocumentosUseCase_Factory implements DependencyFactory {
  private final DependencyProvider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final DependencyProvider<AccountManager> accountManagerProvider;

  private final DependencyProvider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Keeps providers unresolved. A null argument only fails later, inside get().
   */
  public ObtenerDocumentosUseCase_Factory(
      DependencyProvider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      DependencyProvider<AccountManager> accountManagerProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerDocumentosUseCase get() {
    // Each call resolves the repository, account manager and dispatcher in that order and builds a
    // separate use case.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerDocumentosUseCase_Factory create(
      DependencyProvider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      DependencyProvider<AccountManager> accountManagerProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerDocumentosUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Constructs the use case from already-resolved dependencies.
   */
  public static ObtenerDocumentosUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerDocumentosUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
