package com.valmemex.jsmovil.domain.usecase.perfil;

import accounts.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.PerfilSocioRepository;

import vn.a_2;

/**
 * Uses the same dependency set as the profile-fetch factory: repository, account manager and
 * dispatcher. Each get() builds a separate use case.
 */
public final class GuardarTerminosCondicionesUseCase_Factory implements e_2<GuardarTerminosCondicionesUseCase> {
  private final a_2<PerfilSocioRepository> perfilSocioRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GuardarTerminosCondicionesUseCase_Factory(
      a_2<PerfilSocioRepository> perfilSocioRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.perfilSocioRepositoryProvider = perfilSocioRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GuardarTerminosCondicionesUseCase get() {
    return newInstance(perfilSocioRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static GuardarTerminosCondicionesUseCase_Factory create(
      a_2<PerfilSocioRepository> perfilSocioRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GuardarTerminosCondicionesUseCase_Factory(perfilSocioRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Parameter order mirrors the use case constructor. Swapping the repository and the account
   * manager would fail to compile, since their types differ.
   */
  public static GuardarTerminosCondicionesUseCase newInstance(
      PerfilSocioRepository perfilSocioRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new GuardarTerminosCondicionesUseCase(perfilSocioRepository, accountManager, dispatcher);
  }
}
