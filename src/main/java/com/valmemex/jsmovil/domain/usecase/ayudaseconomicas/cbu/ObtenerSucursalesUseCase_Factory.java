package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu;

import dn.DependencyFactory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.AyudaEconomicaRepository;

import vn.DependencyProvider;

/**
 * Builds ObtenerSucursalesUseCase from just a repository and a dispatcher; it needs no
 * AccountManager.
 */
public final class ObtenerSucursalesUseCase_Factory implements DependencyFactory {
  private final DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final DependencyProvider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Providers are saved as given. A null one surfaces as a NullPointerException in get().
   */
  public ObtenerSucursalesUseCase_Factory(
      DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerSucursalesUseCase get() {
    // Re-resolves both providers on every call, so each caller gets its own use case.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerSucursalesUseCase_Factory create(
      DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerSucursalesUseCase_Factory(ayudaEconomicaRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerSucursalesUseCase newInstance(
      AyudaEconomicaRepository ayudaEconomicaRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerSucursalesUseCase(ayudaEconomicaRepository, dispatcher);
  }
}
