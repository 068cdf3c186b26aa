package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import vn.a_2;

/**
 * Factory for ObtenerReintegrosUseCase over the reintegros repository, account manager and
 * dispatcher providers.
 */
public final class ObtenerReintegrosUseCase_Factory implements e_2 {
  private final a_2<ReintegrosRepository> reintegrosRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerReintegrosUseCase_Factory(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerReintegrosUseCase get() {
    // Builds a new use case on every call, consulting the providers again each time in
    // constructor-argument order.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerReintegrosUseCase_Factory create(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerReintegrosUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Arguments are forwarded unchanged and by position, so they must match the order of the use
   * case constructor.
   */
  public static ObtenerReintegrosUseCase newInstance(ReintegrosRepository reintegrosRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new ObtenerReintegrosUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
