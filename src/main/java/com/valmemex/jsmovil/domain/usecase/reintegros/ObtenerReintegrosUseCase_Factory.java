/*
 * Supplies ObtenerReintegrosUseCase to Dagger from providers of a ReintegrosRepository, an
 * AccountManager and a CoroutineDispatcher. The constructor and create only store the providers.
 * The get method resolves them on demand and hands the values to newInstance, which calls the use
 * case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import javax.inject.Provider;

public final class ObtenerReintegrosUseCase_Factory implements Factory<ObtenerReintegrosUseCase> {
  private final Provider<ReintegrosRepository> reintegrosRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerReintegrosUseCase_Factory(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerReintegrosUseCase get() {
    // Each call builds a new use case and queries all three providers again, so the factory itself
    // carries no state between calls.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerReintegrosUseCase_Factory create(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerReintegrosUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Can be called directly with ready values, bypassing providers, for example to build the use
   * case in a test.
   */
  public static ObtenerReintegrosUseCase newInstance(ReintegrosRepository reintegrosRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new ObtenerReintegrosUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
