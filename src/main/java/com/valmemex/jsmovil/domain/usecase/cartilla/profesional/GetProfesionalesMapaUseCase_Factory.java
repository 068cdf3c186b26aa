/*
 * Produces GetProfesionalesMapaUseCase instances for Dagger from three providers: a professionals
 * repository, an AccountManager and a coroutine dispatcher. The providers are final fields, set
 * once in the constructor, which create() wraps. Every get() fetches one value from each provider
 * in field order and builds a new use case through newInstance(). The factory keeps no other
 * state.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.profesional;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ProfesionalesRepository;

import javax.inject.Provider;

public final class GetProfesionalesMapaUseCase_Factory implements Factory<GetProfesionalesMapaUseCase> {
  private final Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Supplies the dispatcher handed to the use case. Which dispatcher that is comes from its
   * binding, not from this class.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetProfesionalesMapaUseCase_Factory(
      Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profesionalesRepositoryProvider = profesionalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetProfesionalesMapaUseCase get() {
    return newInstance(profesionalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static GetProfesionalesMapaUseCase_Factory create(
      Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetProfesionalesMapaUseCase_Factory(profesionalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static GetProfesionalesMapaUseCase newInstance(
      ProfesionalesRepository profesionalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    // A direct constructor call, with all three arguments passed through unchanged.
    return new GetProfesionalesMapaUseCase(profesionalesRepository, accountManager, dispatcher);
  }
}
