/*
 * Builds DescargarReporteReintegrosUseCase for Dagger from only an AccountManager and a
 * CoroutineDispatcher, with no repository among its dependencies. The get method resolves both
 * providers, and newInstance constructs the use case.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class DescargarReporteReintegrosUseCase_Factory implements Factory<DescargarReporteReintegrosUseCase> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DescargarReporteReintegrosUseCase_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DescargarReporteReintegrosUseCase get() {
    // Each call creates a separate use case, and the account manager and dispatcher are fetched
    // again from their providers rather than kept as values in the factory.
    return newInstance(accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static DescargarReporteReintegrosUseCase_Factory create(
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DescargarReporteReintegrosUseCase_Factory(accountManagerProvider, dispatcherProvider);
  }

  /**
   * Accepts resolved values, so the use case can be built outside the injection graph.
   */
  public static DescargarReporteReintegrosUseCase newInstance(AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new DescargarReporteReintegrosUseCase(accountManager, dispatcher);
  }
}
