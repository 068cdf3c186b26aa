package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import vn.a_2;

/**
 * Builds ObtenerDetalleAutorizacionUseCase. It needs an AccountManager besides the repository and
 * dispatcher, so it holds three providers.
 */
public final class ObtenerDetalleAutorizacionUseCase_Factory implements e_2<ObtenerDetalleAutorizacionUseCase> {
  private final a_2<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerDetalleAutorizacionUseCase_Factory(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerDetalleAutorizacionUseCase get() {
    // Every call reads all three providers anew and builds a fresh use case. Nothing is cached at
    // this level.
    return newInstance(autorizacionesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerDetalleAutorizacionUseCase_Factory create(
      a_2<AutorizacionesRepository> autorizacionesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerDetalleAutorizacionUseCase_Factory(autorizacionesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Argument order is repository, account manager, dispatcher, as the constructor expects. get()
   * relies on the same order.
   */
  public static ObtenerDetalleAutorizacionUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerDetalleAutorizacionUseCase(autorizacionesRepository, accountManager, dispatcher);
  }
}
