package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas;

import dn.DependencyFactory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.AyudaEconomicaRepository;

import vn.DependencyProvider;

/**
 * Builds CalcularMontoCuotaUseCase. Unlike the three-provider factories beside it, it takes no
 * AccountManager.
 */
public final class CalcularMontoCuotaUseCase_Factory implements DependencyFactory {
  private final DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final DependencyProvider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Stores the providers without resolving them, so a null provider fails only when get() runs.
   */
  public CalcularMontoCuotaUseCase_Factory(
      DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CalcularMontoCuotaUseCase get() {
    // Builds a new use case on each call. The repository is resolved before the dispatcher.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CalcularMontoCuotaUseCase_Factory create(
      DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    return new CalcularMontoCuotaUseCase_Factory(ayudaEconomicaRepositoryProvider, dispatcherProvider);
  }

  public static CalcularMontoCuotaUseCase newInstance(AyudaEconomicaRepository ayudaEconomicaRepository,
      CoroutineDispatcher dispatcher) {
    return new CalcularMontoCuotaUseCase(ayudaEconomicaRepository, dispatcher);
  }
}
