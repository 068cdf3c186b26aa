/*
 * Supplies GrabarAltaReintegrosUseCase to Dagger, wiring in a ReintegrosRepository, an
 * AccountManager and a CoroutineDispatcher. The factory keeps only the three providers and
 * resolves them inside get. It hands the values to newInstance, which calls the use case
 * constructor.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import javax.inject.Provider;

public final class GrabarAltaReintegrosUseCase_Factory implements Factory<GrabarAltaReintegrosUseCase> {
  private final Provider<ReintegrosRepository> reintegrosRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GrabarAltaReintegrosUseCase_Factory(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GrabarAltaReintegrosUseCase get() {
    // Resolves the providers on demand and in field order. Nothing is cached, so each call yields
    // a distinct use case object.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same providers.
   */
  public static GrabarAltaReintegrosUseCase_Factory create(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GrabarAltaReintegrosUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Takes plain values rather than providers, and the argument order matches the constructor it
   * calls.
   */
  public static GrabarAltaReintegrosUseCase newInstance(ReintegrosRepository reintegrosRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new GrabarAltaReintegrosUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
