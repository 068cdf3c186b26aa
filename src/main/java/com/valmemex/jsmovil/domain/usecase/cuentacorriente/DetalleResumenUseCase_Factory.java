/*
 * Creates DetalleResumenUseCase objects that depend on a CuentaCorrienteRepository and a
 * CoroutineDispatcher. The two providers are fixed at construction in final fields, get resolves
 * them each time it runs, and newInstance builds the use case from the resolved values.
 */
package com.valmemex.jsmovil.domain.usecase.cuentacorriente;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CuentaCorrienteRepository;

import javax.inject.Provider;

public final class DetalleResumenUseCase_Factory implements Factory<DetalleResumenUseCase> {
  private final Provider<CuentaCorrienteRepository> cuentaCorrienteRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DetalleResumenUseCase_Factory(
      Provider<CuentaCorrienteRepository> cuentaCorrienteRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.cuentaCorrienteRepositoryProvider = cuentaCorrienteRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DetalleResumenUseCase get() {
    return newInstance(cuentaCorrienteRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static DetalleResumenUseCase_Factory create(
      Provider<CuentaCorrienteRepository> cuentaCorrienteRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DetalleResumenUseCase_Factory(cuentaCorrienteRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static and provider-free, so a test or hand-written wiring can supply a repository and
   * dispatcher directly and get the same construction that get performs.
   */
  public static DetalleResumenUseCase newInstance(
      CuentaCorrienteRepository cuentaCorrienteRepository, CoroutineDispatcher dispatcher) {
    return new DetalleResumenUseCase(cuentaCorrienteRepository, dispatcher);
  }
}
