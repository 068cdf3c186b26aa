package com.valmemex.jsmovil.domain.usecase.cuentacorriente;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CuentaCorrienteRepository;

import vn.a_2;

/**
 * Builds a GetResumenesUseCase from a CuentaCorrienteRepository and a CoroutineDispatcher. Nothing
 * is cached, so each get() gives a distinct use case.
 */
public final class GetResumenesUseCase_Factory implements e_2 {
  private final a_2<CuentaCorrienteRepository> cuentaCorrienteRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GetResumenesUseCase_Factory(
      a_2<CuentaCorrienteRepository> cuentaCorrienteRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.cuentaCorrienteRepositoryProvider = cuentaCorrienteRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call constructs a new use case. The repository is fetched first, then the dispatcher.
   */
  @Override
  public GetResumenesUseCase get() {
    return newInstance(cuentaCorrienteRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetResumenesUseCase_Factory create(
      a_2<CuentaCorrienteRepository> cuentaCorrienteRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GetResumenesUseCase_Factory(cuentaCorrienteRepositoryProvider, dispatcherProvider);
  }

  /**
   * The argument order follows the GetResumenesUseCase constructor.
   */
  public static GetResumenesUseCase newInstance(
      CuentaCorrienteRepository cuentaCorrienteRepository, CoroutineDispatcher dispatcher) {
    return new GetResumenesUseCase(cuentaCorrienteRepository, dispatcher);
  }
}
