/*
 * Builds BloquearHistoriaClinicaUseCase for Dagger from a CarpetaMedicaRepository, an
 * AccountManager and a CoroutineDispatcher, each obtained through its own provider. The factory
 * resolves nothing until get() is called. It then hands the three values, in that order, to
 * newInstance, the only spot that invokes the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CarpetaMedicaRepository;

import javax.inject.Provider;

/**
 * Holds only final providers set once. With no memoized instance, each get() produces a separate
 * use case.
 */
public final class BloquearHistoriaClinicaUseCase_Factory implements Factory<BloquearHistoriaClinicaUseCase> {
  private final Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public BloquearHistoriaClinicaUseCase_Factory(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.carpetaMedicaRepositoryProvider = carpetaMedicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BloquearHistoriaClinicaUseCase get() {
    // A failure in any provider's get() propagates out of this method, and no use case is built.
    return newInstance(carpetaMedicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static BloquearHistoriaClinicaUseCase_Factory create(
      Provider<CarpetaMedicaRepository> carpetaMedicaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new BloquearHistoriaClinicaUseCase_Factory(carpetaMedicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static BloquearHistoriaClinicaUseCase newInstance(
      CarpetaMedicaRepository carpetaMedicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new BloquearHistoriaClinicaUseCase(carpetaMedicaRepository, accountManager, dispatcher);
  }
}
