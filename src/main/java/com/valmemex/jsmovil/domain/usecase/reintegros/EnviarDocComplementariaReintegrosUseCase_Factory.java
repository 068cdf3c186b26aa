package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import vn.a_2;

/**
 * Stores three providers and resolves none of them until get(), so constructing this factory does
 * not touch the dependencies.
 */
public final class EnviarDocComplementariaReintegrosUseCase_Factory implements e_2 {
  private final a_2<ReintegrosRepository> reintegrosRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public EnviarDocComplementariaReintegrosUseCase_Factory(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnviarDocComplementariaReintegrosUseCase get() {
    // Each call yields a new EnviarDocComplementariaReintegrosUseCase. The providers are read in
    // order: repository, then account manager, then dispatcher.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static EnviarDocComplementariaReintegrosUseCase_Factory create(
      a_2<ReintegrosRepository> reintegrosRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new EnviarDocComplementariaReintegrosUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Direct construction path for callers that already hold the three resolved dependencies.
   */
  public static EnviarDocComplementariaReintegrosUseCase newInstance(
      ReintegrosRepository reintegrosRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new EnviarDocComplementariaReintegrosUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
