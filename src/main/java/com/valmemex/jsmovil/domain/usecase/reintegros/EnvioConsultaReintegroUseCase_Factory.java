package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import vn.a_2;

/**
 * Three-provider factory for EnvioConsultaReintegroUseCase. The constructor only assigns fields
 * and performs no null checks.
 */
public final class EnvioConsultaReintegroUseCase_Factory implements e_2 {
  private final a_2<ReintegrosRepository> reintegrosRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public EnvioConsultaReintegroUseCase_Factory(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnvioConsultaReintegroUseCase get() {
    // No result is cached: every call reads all three providers again and constructs a new use
    // case.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static EnvioConsultaReintegroUseCase_Factory create(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new EnvioConsultaReintegroUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Argument order matters, because the arguments are passed unchanged and by position to the use
   * case constructor.
   */
  public static EnvioConsultaReintegroUseCase newInstance(
      ReintegrosRepository reintegrosRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new EnvioConsultaReintegroUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
