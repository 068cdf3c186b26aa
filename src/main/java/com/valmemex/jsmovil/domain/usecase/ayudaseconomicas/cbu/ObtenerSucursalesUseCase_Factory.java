/*
 * Turns a repository provider and a dispatcher provider into ObtenerSucursalesUseCase instances
 * for Dagger. The two static helpers split the work: create builds the factory around providers,
 * and newInstance builds the use case from concrete values.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AyudaEconomicaRepository;

import javax.inject.Provider;

/**
 * Caches nothing; every get() constructs a new use case.
 */
public final class ObtenerSucursalesUseCase_Factory implements Factory<ObtenerSucursalesUseCase> {
  private final Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerSucursalesUseCase_Factory(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerSucursalesUseCase get() {
    // A null provider passed to create or to the constructor is not caught until this dereference
    // throws NullPointerException.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerSucursalesUseCase_Factory create(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerSucursalesUseCase_Factory(ayudaEconomicaRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerSucursalesUseCase newInstance(
      AyudaEconomicaRepository ayudaEconomicaRepository, CoroutineDispatcher dispatcher) {
    // A change to the use case constructor needs an edit here only, since get() delegates to this
    // method.
    return new ObtenerSucursalesUseCase(ayudaEconomicaRepository, dispatcher);
  }
}
