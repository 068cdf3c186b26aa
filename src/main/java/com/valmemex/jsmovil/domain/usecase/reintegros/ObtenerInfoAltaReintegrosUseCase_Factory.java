package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import vn.a_2;

/**
 * Factory for ObtenerInfoAltaReintegrosUseCase. It resolves its three dependencies only when get()
 * runs, always in the same order.
 */
public final class ObtenerInfoAltaReintegrosUseCase_Factory implements e_2 {
  private final a_2<ReintegrosRepository> reintegrosRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInfoAltaReintegrosUseCase_Factory(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInfoAltaReintegrosUseCase get() {
    // Reads the repository, the account manager and then the dispatcher on every call. A null
    // provider throws NullPointerException here, not earlier.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInfoAltaReintegrosUseCase_Factory create(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInfoAltaReintegrosUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Builds the use case from already-resolved instances, bypassing the providers entirely.
   */
  public static ObtenerInfoAltaReintegrosUseCase newInstance(
      ReintegrosRepository reintegrosRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerInfoAltaReintegrosUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
