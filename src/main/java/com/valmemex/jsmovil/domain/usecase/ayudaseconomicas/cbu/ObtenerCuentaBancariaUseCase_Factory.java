package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu;

import dn.DependencyFactory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.AyudaEconomicaRepository;

import vn.DependencyProvider;

/**
 * Builds ObtenerCuentaBancariaUseCase from a repository and a dispatcher only; no AccountManager
 * is involved.
 */
public final class ObtenerCuentaBancariaUseCase_Factory implements DependencyFactory {
  private final DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final DependencyProvider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the two providers unresolved, so a null one fails at get() rather than here.
   */
  public ObtenerCuentaBancariaUseCase_Factory(
      DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerCuentaBancariaUseCase get() {
    // A new use case per call; the repository is resolved before the dispatcher.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerCuentaBancariaUseCase_Factory create(
      DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerCuentaBancariaUseCase_Factory(ayudaEconomicaRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerCuentaBancariaUseCase newInstance(
      AyudaEconomicaRepository ayudaEconomicaRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerCuentaBancariaUseCase(ayudaEconomicaRepository, dispatcher);
  }
}
