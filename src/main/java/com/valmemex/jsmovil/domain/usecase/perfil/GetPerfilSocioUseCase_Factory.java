package com.valmemex.jsmovil.domain.usecase.perfil;

import accounts.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.PerfilSocioRepository;

import vn.a_2;

/**
 * Builds a GetPerfilSocioUseCase from three dependencies. Only the a_2 holders are stored, so each
 * get() returns a new instance.
 */
public final class GetPerfilSocioUseCase_Factory implements e_2<GetPerfilSocioUseCase> {
  private final a_2<PerfilSocioRepository> perfilSocioRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GetPerfilSocioUseCase_Factory(
      a_2<PerfilSocioRepository> perfilSocioRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.perfilSocioRepositoryProvider = perfilSocioRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetPerfilSocioUseCase get() {
    return newInstance(perfilSocioRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static GetPerfilSocioUseCase_Factory create(
      a_2<PerfilSocioRepository> perfilSocioRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GetPerfilSocioUseCase_Factory(perfilSocioRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * This builds the use case directly, skipping the holders, for callers that already have all
   * three dependencies.
   */
  public static GetPerfilSocioUseCase newInstance(PerfilSocioRepository perfilSocioRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new GetPerfilSocioUseCase(perfilSocioRepository, accountManager, dispatcher);
  }
}
