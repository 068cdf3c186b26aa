/*
 * Builds ObtenerPeriodosResumenAnualUseCase for Dagger from three dependencies: a
 * ReintegrosRepository, an AccountManager and a CoroutineDispatcher. The factory leaves their
 * providers untouched until get runs. It then resolves all three and forwards them to newInstance,
 * which invokes the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import javax.inject.Provider;

public final class ObtenerPeriodosResumenAnualUseCase_Factory implements Factory<ObtenerPeriodosResumenAnualUseCase> {
  private final Provider<ReintegrosRepository> reintegrosRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerPeriodosResumenAnualUseCase_Factory(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerPeriodosResumenAnualUseCase get() {
    // Produces a distinct use case object per call. The providers are queried each time, so their
    // own scoping decides whether dependencies are reused.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Gives the same result as the public constructor.
   */
  public static ObtenerPeriodosResumenAnualUseCase_Factory create(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerPeriodosResumenAnualUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * The argument order of repository, account manager and dispatcher follows the use case
   * constructor exactly.
   */
  public static ObtenerPeriodosResumenAnualUseCase newInstance(
      ReintegrosRepository reintegrosRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerPeriodosResumenAnualUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
