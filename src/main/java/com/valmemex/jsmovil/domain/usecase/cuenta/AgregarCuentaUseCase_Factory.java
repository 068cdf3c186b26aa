/*
 * Creates AgregarCuentaUseCase objects from a ServicioCuenta and a CoroutineDispatcher, both held
 * as providers. create and the constructor only store the providers; get reads them and delegates
 * to newInstance, the single place the use case constructor is called.
 */
package com.valmemex.jsmovil.domain.usecase.cuenta;

import com.valmemex.jsmovil.datos.servicios.ServicioCuenta;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class AgregarCuentaUseCase_Factory implements Factory<AgregarCuentaUseCase> {
  private final Provider<ServicioCuenta> servicioCuentaProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AgregarCuentaUseCase_Factory(Provider<ServicioCuenta> servicioCuentaProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.servicioCuentaProvider = servicioCuentaProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AgregarCuentaUseCase get() {
    return newInstance(servicioCuentaProvider.get(), dispatcherProvider.get());
  }

  public static AgregarCuentaUseCase_Factory create(
      Provider<ServicioCuenta> servicioCuentaProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AgregarCuentaUseCase_Factory(servicioCuentaProvider, dispatcherProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies and want to skip the
   * providers entirely.
   */
  public static AgregarCuentaUseCase newInstance(ServicioCuenta servicioCuenta,
      CoroutineDispatcher dispatcher) {
    return new AgregarCuentaUseCase(servicioCuenta, dispatcher);
  }
}
