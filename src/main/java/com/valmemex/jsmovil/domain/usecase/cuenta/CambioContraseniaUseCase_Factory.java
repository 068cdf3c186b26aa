/*
 * Provides CambioContraseniaUseCase instances built from a CuentaRepository and a
 * CoroutineDispatcher. The field named gestionCuentasRepositoryProvider holds the CuentaRepository
 * provider; get resolves it and the dispatcher, then newInstance passes them into the use case
 * constructor in that order.
 */
package com.valmemex.jsmovil.domain.usecase.cuenta;

import repository.CuentaRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class CambioContraseniaUseCase_Factory implements Factory<CambioContraseniaUseCase> {
  private final Provider<CuentaRepository> gestionCuentasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CambioContraseniaUseCase_Factory(
      Provider<CuentaRepository> gestionCuentasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.gestionCuentasRepositoryProvider = gestionCuentasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CambioContraseniaUseCase get() {
    // A new use case is built on each call; whether the repository and dispatcher are shared
    // between calls depends only on what the supplied providers return.
    return newInstance(gestionCuentasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CambioContraseniaUseCase_Factory create(
      Provider<CuentaRepository> gestionCuentasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CambioContraseniaUseCase_Factory(gestionCuentasRepositoryProvider, dispatcherProvider);
  }

  public static CambioContraseniaUseCase newInstance(CuentaRepository gestionCuentasRepository,
      CoroutineDispatcher dispatcher) {
    return new CambioContraseniaUseCase(gestionCuentasRepository, dispatcher);
  }
}
