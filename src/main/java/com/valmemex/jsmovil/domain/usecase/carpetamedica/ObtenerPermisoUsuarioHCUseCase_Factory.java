package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import vn.a_2;

/**
 * Builds ObtenerPermisoUsuarioHCUseCase from three providers. Nothing is fetched from them until
 * get(), so creating the factory touches no dependency.
 */
public final class ObtenerPermisoUsuarioHCUseCase_Factory implements e_2 {
  private final a_2<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerPermisoUsuarioHCUseCase_Factory(
      a_2<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      a_2<AccountManager> accountManagerProvider, a_2<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerPermisoUsuarioHCUseCase get() {
    // Each call reads every provider again and returns a new use case. Whether the repository,
    // account manager or dispatcher is shared depends only on those providers.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerPermisoUsuarioHCUseCase_Factory create(
      a_2<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      a_2<AccountManager> accountManagerProvider, a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerPermisoUsuarioHCUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerPermisoUsuarioHCUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new ObtenerPermisoUsuarioHCUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
