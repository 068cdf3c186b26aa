package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import vn.a_2;

/**
 * Unlike the other reintegros factories here, this one takes no repository, only the account
 * manager and the dispatcher.
 */
public final class DescargarReporteReintegrosUseCase_Factory implements e_2 {
  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public DescargarReporteReintegrosUseCase_Factory(
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DescargarReporteReintegrosUseCase get() {
    // Both providers are resolved on each call, so the use case gets whatever instances they
    // return at that moment.
    return newInstance(accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static DescargarReporteReintegrosUseCase_Factory create(
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new DescargarReporteReintegrosUseCase_Factory(accountManagerProvider, dispatcherProvider);
  }

  public static DescargarReporteReintegrosUseCase newInstance(AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new DescargarReporteReintegrosUseCase(accountManager, dispatcher);
  }
}
