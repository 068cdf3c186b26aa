/*
 * Provides ObtenerInfoAltaReintegrosUseCase to Dagger from a ReintegrosRepository, an
 * AccountManager and a CoroutineDispatcher. Creating the factory, through create or the
 * constructor, only records the three providers. Each get then resolves them and passes the values
 * to newInstance, which builds the use case.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import javax.inject.Provider;

public final class ObtenerInfoAltaReintegrosUseCase_Factory implements Factory<ObtenerInfoAltaReintegrosUseCase> {
  private final Provider<ReintegrosRepository> reintegrosRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInfoAltaReintegrosUseCase_Factory(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInfoAltaReintegrosUseCase get() {
    // Every call constructs a new use case, fetching each dependency again from its provider in
    // the order repository, account manager, dispatcher.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInfoAltaReintegrosUseCase_Factory create(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInfoAltaReintegrosUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Static and independent of the providers, so it can build the use case from values obtained
   * elsewhere, as in tests.
   */
  public static ObtenerInfoAltaReintegrosUseCase newInstance(
      ReintegrosRepository reintegrosRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerInfoAltaReintegrosUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
