/*
 * Creates a GuardarTerminosCondicionesUseCase on demand. On each get() the three stored holders
 * yield a PerfilSocioRepository, an AccountManager and a CoroutineDispatcher, and newInstance
 * passes them in that order to the use case constructor. Nothing is cached, so each get() gives a
 * separate use case.
 */
package com.valmemex.jsmovil.domain.usecase.perfil;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.PerfilSocioRepository;

import javax.inject.Provider;

public final class GuardarTerminosCondicionesUseCase_Factory implements Factory<GuardarTerminosCondicionesUseCase> {
  private final Provider<PerfilSocioRepository> perfilSocioRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GuardarTerminosCondicionesUseCase_Factory(
      Provider<PerfilSocioRepository> perfilSocioRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.perfilSocioRepositoryProvider = perfilSocioRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GuardarTerminosCondicionesUseCase get() {
    // Holder calls run in argument order, so the repository is fetched before the account manager
    // and the dispatcher; if one throws, the later ones are skipped.
    return newInstance(perfilSocioRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static GuardarTerminosCondicionesUseCase_Factory create(
      Provider<PerfilSocioRepository> perfilSocioRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GuardarTerminosCondicionesUseCase_Factory(perfilSocioRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Builds the use case directly from values already in hand, without any Provider.
   */
  public static GuardarTerminosCondicionesUseCase newInstance(
      PerfilSocioRepository perfilSocioRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new GuardarTerminosCondicionesUseCase(perfilSocioRepository, accountManager, dispatcher);
  }
}
