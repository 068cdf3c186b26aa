package com.valmemex.jsmovil.domain.usecase.cuenta;

import com.valmemex.jsmovil.datos.servicios.ServicioCuenta;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import vn.a_2;

/**
 * Builds an AgregarCuentaUseCase from a ServicioCuenta and a CoroutineDispatcher. The factory
 * stores only these sources and caches nothing.
 */
public final class AgregarCuentaUseCase_Factory implements e_2 {
  private final a_2<ServicioCuenta> servicioCuentaProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public AgregarCuentaUseCase_Factory(a_2<ServicioCuenta> servicioCuentaProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.servicioCuentaProvider = servicioCuentaProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call yields a new use case. The service is fetched before the dispatcher because
   * arguments are evaluated left to right.
   */
  @Override
  public AgregarCuentaUseCase get() {
    return newInstance(servicioCuentaProvider.get(), dispatcherProvider.get());
  }

  public static AgregarCuentaUseCase_Factory create(
      a_2<ServicioCuenta> servicioCuentaProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new AgregarCuentaUseCase_Factory(servicioCuentaProvider, dispatcherProvider);
  }

  public static AgregarCuentaUseCase newInstance(ServicioCuenta servicioCuenta,
      CoroutineDispatcher dispatcher) {
    return new AgregarCuentaUseCase(servicioCuenta, dispatcher);
  }
}
