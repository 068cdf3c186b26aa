package com.valmemex.jsmovil.domain.usecase.cuenta;

import cuentas.CuentaRepository;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import vn.a_2;

/**
 * Builds a CambioContraseniaUseCase from a CuentaRepository and a CoroutineDispatcher. Nothing
 * built here is kept, so callers receive a separate instance each time.
 */
public final class CambioContraseniaUseCase_Factory implements e_2 {
  private final a_2<CuentaRepository> gestionCuentasRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public CambioContraseniaUseCase_Factory(
      a_2<CuentaRepository> gestionCuentasRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.gestionCuentasRepositoryProvider = gestionCuentasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * A new use case on every call. The repository is fetched before the dispatcher.
   */
  @Override
  public CambioContraseniaUseCase get() {
    return newInstance(gestionCuentasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CambioContraseniaUseCase_Factory create(
      a_2<CuentaRepository> gestionCuentasRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new CambioContraseniaUseCase_Factory(gestionCuentasRepositoryProvider, dispatcherProvider);
  }

  /**
   * Order must match the CambioContraseniaUseCase constructor: repository first, dispatcher
   * second.
   */
  public static CambioContraseniaUseCase newInstance(CuentaRepository gestionCuentasRepository,
      CoroutineDispatcher dispatcher) {
    return new CambioContraseniaUseCase(gestionCuentasRepository, dispatcher);
  }
}
