package com.valmemex.jsmovil.domain.usecase.cuenta;

import cuentas.CuentaRepository;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import vn.a_2;

/**
 * Builds a ContraseniaProvisoriaUseCase from a CuentaRepository and a CoroutineDispatcher. The
 * repository field's name differs from its type, but it holds a CuentaRepository.
 */
public final class ContraseniaProvisoriaUseCase_Factory implements e_2 {
  private final a_2<CuentaRepository> registroRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ContraseniaProvisoriaUseCase_Factory(
      a_2<CuentaRepository> registroRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.registroRepositoryProvider = registroRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Constructs a fresh use case on each call. The repository is fetched first, then the
   * dispatcher.
   */
  @Override
  public ContraseniaProvisoriaUseCase get() {
    return newInstance(registroRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ContraseniaProvisoriaUseCase_Factory create(
      a_2<CuentaRepository> registroRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ContraseniaProvisoriaUseCase_Factory(registroRepositoryProvider, dispatcherProvider);
  }

  public static ContraseniaProvisoriaUseCase newInstance(CuentaRepository registroRepository,
      CoroutineDispatcher dispatcher) {
    return new ContraseniaProvisoriaUseCase(registroRepository, dispatcher);
  }
}
