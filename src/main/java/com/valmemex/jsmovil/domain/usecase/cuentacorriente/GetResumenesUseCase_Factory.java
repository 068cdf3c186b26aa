/*
 * Produces GetResumenesUseCase instances for the injection graph from a CuentaCorrienteRepository
 * and a CoroutineDispatcher. Providers are stored by create or the constructor, resolved in get,
 * and passed to newInstance, which calls the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.cuentacorriente;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CuentaCorrienteRepository;

import javax.inject.Provider;

public final class GetResumenesUseCase_Factory implements Factory<GetResumenesUseCase> {
  private final Provider<CuentaCorrienteRepository> cuentaCorrienteRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetResumenesUseCase_Factory(
      Provider<CuentaCorrienteRepository> cuentaCorrienteRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.cuentaCorrienteRepositoryProvider = cuentaCorrienteRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetResumenesUseCase get() {
    // Calling get twice gives two separate use case objects; on each call the repository is
    // resolved before the dispatcher.
    return newInstance(cuentaCorrienteRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetResumenesUseCase_Factory create(
      Provider<CuentaCorrienteRepository> cuentaCorrienteRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetResumenesUseCase_Factory(cuentaCorrienteRepositoryProvider, dispatcherProvider);
  }

  public static GetResumenesUseCase newInstance(
      CuentaCorrienteRepository cuentaCorrienteRepository, CoroutineDispatcher dispatcher) {
    return new GetResumenesUseCase(cuentaCorrienteRepository, dispatcher);
  }
}
