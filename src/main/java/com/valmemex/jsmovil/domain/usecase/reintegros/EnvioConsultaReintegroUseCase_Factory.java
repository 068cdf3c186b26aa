/*
 * Creates EnvioConsultaReintegroUseCase for Dagger from providers of a ReintegrosRepository, an
 * AccountManager and a CoroutineDispatcher. Constructing the factory only stores the providers.
 * Each get resolves them and passes the results, in declaration order, to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import javax.inject.Provider;

public final class EnvioConsultaReintegroUseCase_Factory implements Factory<EnvioConsultaReintegroUseCase> {
  private final Provider<ReintegrosRepository> reintegrosRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public EnvioConsultaReintegroUseCase_Factory(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnvioConsultaReintegroUseCase get() {
    // A fresh use case comes back from every call. Whether its repository, account manager or
    // dispatcher are shared instances depends on how each provider is bound.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static EnvioConsultaReintegroUseCase_Factory create(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EnvioConsultaReintegroUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Static and independent of providers, so the use case can be assembled from ready values, for
   * example in a test.
   */
  public static EnvioConsultaReintegroUseCase newInstance(
      ReintegrosRepository reintegrosRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new EnvioConsultaReintegroUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
