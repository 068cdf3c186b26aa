/*
 * Supplies CalcularMontoCuotaUseCase instances to Dagger. It holds a repository provider and a
 * dispatcher provider and resolves both only when get() runs. The static create builds the
 * factory, and newInstance is the one place that calls the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AyudaEconomicaRepository;

import javax.inject.Provider;

/**
 * Nothing changes after construction and no use case is cached, so each get() yields a new object.
 */
public final class CalcularMontoCuotaUseCase_Factory implements Factory<CalcularMontoCuotaUseCase> {
  private final Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CalcularMontoCuotaUseCase_Factory(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CalcularMontoCuotaUseCase get() {
    // Java evaluates arguments left to right, so the repository is resolved before the dispatcher.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CalcularMontoCuotaUseCase_Factory create(
      Provider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CalcularMontoCuotaUseCase_Factory(ayudaEconomicaRepositoryProvider, dispatcherProvider);
  }

  public static CalcularMontoCuotaUseCase newInstance(AyudaEconomicaRepository ayudaEconomicaRepository,
      CoroutineDispatcher dispatcher) {
    return new CalcularMontoCuotaUseCase(ayudaEconomicaRepository, dispatcher);
  }
}
