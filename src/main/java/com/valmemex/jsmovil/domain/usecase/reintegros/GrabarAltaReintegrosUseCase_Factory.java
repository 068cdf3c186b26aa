package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import vn.a_2;

/**
 * Keeps providers instead of values, so the repository, account manager and dispatcher are
 * resolved only when a use case is requested.
 */
public final class GrabarAltaReintegrosUseCase_Factory implements e_2 {
  private final a_2<ReintegrosRepository> reintegrosRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GrabarAltaReintegrosUseCase_Factory(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GrabarAltaReintegrosUseCase get() {
    // Returns a fresh GrabarAltaReintegrosUseCase on every call. A null provider fails here rather
    // than at construction.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Behaves the same as calling the constructor, offered as a static entry point.
   */
  public static GrabarAltaReintegrosUseCase_Factory create(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GrabarAltaReintegrosUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static GrabarAltaReintegrosUseCase newInstance(ReintegrosRepository reintegrosRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new GrabarAltaReintegrosUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
