package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import vn.a_2;

/**
 * Same shape as ObtenerPermisoUsuarioHCUseCase_Factory. Providers are stored without null checks,
 * so a null one only fails when get() calls it.
 */
public final class SolicitarEspacioAlmacenamientoUseCase_Factory implements e_2 {
  private final a_2<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public SolicitarEspacioAlmacenamientoUseCase_Factory(
      a_2<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      a_2<AccountManager> accountManagerProvider, a_2<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SolicitarEspacioAlmacenamientoUseCase get() {
    // Providers are read in the order repository, account manager, dispatcher, so any work done
    // inside them runs in that order. A fresh use case comes back on every call.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static SolicitarEspacioAlmacenamientoUseCase_Factory create(
      a_2<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      a_2<AccountManager> accountManagerProvider, a_2<CoroutineDispatcher> dispatcherProvider) {
    return new SolicitarEspacioAlmacenamientoUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static SolicitarEspacioAlmacenamientoUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    // Skips the providers, for callers that already hold the three instances.
    return new SolicitarEspacioAlmacenamientoUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
