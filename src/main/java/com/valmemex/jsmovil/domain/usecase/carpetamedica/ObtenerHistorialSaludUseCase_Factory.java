package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import al.AccountManager;

import dn.DependencyFactory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.CarpetaMedicaRepository;

import vn.DependencyProvider;

/**
 * Factory for ObtenerHistorialSaludUseCase. It combines the CarpetaMedicaRepository with the
 * account manager and dispatcher, each obtained through a provider.
 */
public final class ObtenerHistorialSaludUseCase_Factory implements DependencyFactory {
  private final DependencyProvider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final DependencyProvider<AccountManager> accountManagerProvider;

  private final DependencyProvider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the providers without using them. A null provider shows up as a NullPointerException in
   * get().
   */
  public ObtenerHistorialSaludUseCase_Factory(
      DependencyProvider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      DependencyProvider<AccountManager> accountManagerProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerHistorialSaludUseCase get() {
    // Resolves all three providers anew and returns a new use case; nothing is cached across
    // calls.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerHistorialSaludUseCase_Factory create(
      DependencyProvider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      DependencyProvider<AccountManager> accountManagerProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerHistorialSaludUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Bypasses provider lookup when the instances are already at hand.
   */
  public static ObtenerHistorialSaludUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerHistorialSaludUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
