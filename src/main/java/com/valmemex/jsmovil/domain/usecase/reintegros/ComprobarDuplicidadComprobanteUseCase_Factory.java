package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import vn.a_2;

/**
 * Factory for ComprobarDuplicidadComprobanteUseCase, which takes three dependencies: the
 * repository, the account manager and the dispatcher.
 */
public final class ComprobarDuplicidadComprobanteUseCase_Factory implements e_2 {
  private final a_2<ReintegrosRepository> reintegrosRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ComprobarDuplicidadComprobanteUseCase_Factory(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ComprobarDuplicidadComprobanteUseCase get() {
    // The providers are queried in parameter order on every call, and a new use case is built each
    // time. A null provider surfaces here as a NullPointerException.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ComprobarDuplicidadComprobanteUseCase_Factory create(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ComprobarDuplicidadComprobanteUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Positional arguments must follow the constructor's order: repository, account manager,
   * dispatcher.
   */
  public static ComprobarDuplicidadComprobanteUseCase newInstance(
      ReintegrosRepository reintegrosRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ComprobarDuplicidadComprobanteUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
