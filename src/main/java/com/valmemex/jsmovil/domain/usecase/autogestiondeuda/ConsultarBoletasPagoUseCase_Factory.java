/*
 * Builds ConsultarBoletasPagoUseCase objects for Dagger from a DeudasRepository provider and a
 * CoroutineDispatcher provider. create is a static shortcut to the constructor, and neither
 * resolves anything; the dependencies are fetched only inside get, which passes them on to
 * newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DeudasRepository;

public final class ConsultarBoletasPagoUseCase_Factory implements Factory<ConsultarBoletasPagoUseCase> {
  private final Provider<DeudasRepository> deudasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConsultarBoletasPagoUseCase_Factory(Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deudasRepositoryProvider = deudasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConsultarBoletasPagoUseCase get() {
    // Resolves the repository before the dispatcher and constructs a new use case each time. This
    // factory keeps no instance between calls.
    return newInstance(deudasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ConsultarBoletasPagoUseCase_Factory create(
      Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConsultarBoletasPagoUseCase_Factory(deudasRepositoryProvider, dispatcherProvider);
  }

  public static ConsultarBoletasPagoUseCase newInstance(DeudasRepository deudasRepository,
      CoroutineDispatcher dispatcher) {
    return new ConsultarBoletasPagoUseCase(deudasRepository, dispatcher);
  }
}
