/*
 * Provides EnviarDocComplementariaReintegrosUseCase to Dagger by combining a ReintegrosRepository,
 * an AccountManager and a CoroutineDispatcher. The three providers are fixed when the factory is
 * made through create or the constructor. They are resolved only inside get, whose results go
 * straight to newInstance and on to the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import javax.inject.Provider;

public final class EnviarDocComplementariaReintegrosUseCase_Factory implements Factory<EnviarDocComplementariaReintegrosUseCase> {
  private final Provider<ReintegrosRepository> reintegrosRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public EnviarDocComplementariaReintegrosUseCase_Factory(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnviarDocComplementariaReintegrosUseCase get() {
    // Nothing is cached: every call queries all three providers and returns a freshly constructed
    // use case.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Equivalent to the public constructor, with the same three providers.
   */
  public static EnviarDocComplementariaReintegrosUseCase_Factory create(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EnviarDocComplementariaReintegrosUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Parameter order mirrors the use case constructor: repository, account manager, then
   * dispatcher.
   */
  public static EnviarDocComplementariaReintegrosUseCase newInstance(
      ReintegrosRepository reintegrosRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new EnviarDocComplementariaReintegrosUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
