package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import al.AccountManager;

import dn.DependencyFactory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.CarpetaMedicaRepository;

import vn.DependencyProvider;

/**
 * Builds EliminarIndiceUseCase from the CarpetaMedicaRepository, the account manager and the
 * dispatcher, each supplied through a provider.
 */
public final class EliminarIndiceUseCase_Factory implements DependencyFactory {
  private final DependencyProvider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final DependencyProvider<AccountManager> accountManagerProvider;

  private final DependencyProvider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Lookup is deferred to get(). A null provider passes through here and throws there.
   */
  public EliminarIndiceUseCase_Factory(
      DependencyProvider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      DependencyProvider<AccountManager> accountManagerProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EliminarIndiceUseCase get() {
    // Fresh resolution and a fresh use case on each call; no instance is kept between calls.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static EliminarIndiceUseCase_Factory create(
      DependencyProvider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      DependencyProvider<AccountManager> accountManagerProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    return new EliminarIndiceUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Builds directly from resolved instances, without any provider.
   */
  public static EliminarIndiceUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new EliminarIndiceUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
