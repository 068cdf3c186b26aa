/*
 * Supplies ObtenerCuentaBancariaUseCase through Dagger using two providers, one for the repository
 * and one for the coroutine dispatcher. Unlike the three-dependency factories beside it, it
 * involves no account manager. Lookups wait until get(), which passes both values to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AyudaEconomicaRepository;

import javax.inject.Provider;

/**
 * Both provider fields are final and nothing else is stored, so repeated get() calls each build a
 * new use case.
 */
public final class ObtenerCuentaBancariaUseCase_Factory implements Factory<ObtenerCuentaBancariaUseCase> {
  private final Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerCuentaBancariaUseCase_Factory(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerCuentaBancariaUseCase get() {
    // The repository provider is queried before the dispatcher provider.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerCuentaBancariaUseCase_Factory create(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerCuentaBancariaUseCase_Factory(ayudaEconomicaRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerCuentaBancariaUseCase newInstance(
      AyudaEconomicaRepository ayudaEconomicaRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerCuentaBancariaUseCase(ayudaEconomicaRepository, dispatcher);
  }
}
