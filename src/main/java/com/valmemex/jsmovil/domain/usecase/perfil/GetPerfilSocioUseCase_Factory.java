/*
 * Lets Dagger create GetPerfilSocioUseCase objects. The holders for the PerfilSocioRepository, the
 * AccountManager and the CoroutineDispatcher are saved once, and get() draws one value from each
 * and forwards them to newInstance, whose argument order matches the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.perfil;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.PerfilSocioRepository;

import javax.inject.Provider;

/**
 * Builds a GetPerfilSocioUseCase from three dependencies. Only the Provider holders are stored, so each
 * get() returns a new instance.
 */
public final class GetPerfilSocioUseCase_Factory implements Factory<GetPerfilSocioUseCase> {
  private final Provider<PerfilSocioRepository> perfilSocioRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetPerfilSocioUseCase_Factory(
      Provider<PerfilSocioRepository> perfilSocioRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Arguments are stored without checks, so a null holder only shows up when get() runs.
    this.perfilSocioRepositoryProvider = perfilSocioRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetPerfilSocioUseCase get() {
    // The three holders are queried left to right, and an exception from an earlier one leaves the
    // later ones uncalled. Whether repeated calls share the same repository or manager depends
    // entirely on what each holder returns.
    return newInstance(perfilSocioRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static GetPerfilSocioUseCase_Factory create(
      Provider<PerfilSocioRepository> perfilSocioRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetPerfilSocioUseCase_Factory(perfilSocioRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static GetPerfilSocioUseCase newInstance(PerfilSocioRepository perfilSocioRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new GetPerfilSocioUseCase(perfilSocioRepository, accountManager, dispatcher);
  }
}
