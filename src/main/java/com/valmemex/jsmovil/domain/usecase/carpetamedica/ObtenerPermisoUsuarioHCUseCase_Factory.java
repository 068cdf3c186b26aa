/*
 * Builds ObtenerPermisoUsuarioHCUseCase objects for Dagger from three Providers: a
 * CarpetaMedicaRepository, an AccountManager and a CoroutineDispatcher. The Providers are stored
 * at construction, usually through create, and are read only when get runs. get then hands the
 * three resolved values to newInstance, which calls the use case constructor directly.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import javax.inject.Provider;

public final class ObtenerPermisoUsuarioHCUseCase_Factory implements Factory<ObtenerPermisoUsuarioHCUseCase> {
  private final Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerPermisoUsuarioHCUseCase_Factory(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerPermisoUsuarioHCUseCase get() {
    // The Providers are read left to right, in the constructor's argument order. Because
    // newInstance always uses new, every get call yields a separate use case, even if the
    // Providers return shared objects.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerPermisoUsuarioHCUseCase_Factory create(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerPermisoUsuarioHCUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerPermisoUsuarioHCUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new ObtenerPermisoUsuarioHCUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
