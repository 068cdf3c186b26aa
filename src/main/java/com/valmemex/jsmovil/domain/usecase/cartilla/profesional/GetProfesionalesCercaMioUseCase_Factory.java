/*
 * Builds GetProfesionalesCercaMioUseCase for Dagger out of three dependencies: a professionals
 * repository, an AccountManager and a coroutine dispatcher. The constructor and create() only
 * record the providers. get() is where each provider is asked for its value, and the three values
 * go straight into newInstance(), which returns a newly constructed use case. Callers that already
 * hold the dependencies can skip the factory and call newInstance() themselves.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.profesional;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ProfesionalesRepository;

import javax.inject.Provider;

public final class GetProfesionalesCercaMioUseCase_Factory implements Factory<GetProfesionalesCercaMioUseCase> {
  private final Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetProfesionalesCercaMioUseCase_Factory(
      Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profesionalesRepositoryProvider = profesionalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetProfesionalesCercaMioUseCase get() {
    // Nothing is kept between calls, so the lifetime of each use case is up to whoever calls
    // get().
    return newInstance(profesionalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static GetProfesionalesCercaMioUseCase_Factory create(
      Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Does the same as calling the public constructor with the same three providers.
    return new GetProfesionalesCercaMioUseCase_Factory(profesionalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static GetProfesionalesCercaMioUseCase newInstance(
      ProfesionalesRepository profesionalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new GetProfesionalesCercaMioUseCase(profesionalesRepository, accountManager, dispatcher);
  }
}
