/*
 * Supplies GetProfesionalesUseCase objects to Dagger, each built from a professionals repository,
 * an AccountManager and a coroutine dispatcher. The constructor or create() stores the three
 * providers and leaves them unread until get(). get() asks each provider for its value and
 * forwards the three values to newInstance(). That method runs the use case constructor, so
 * repeated get() calls give distinct use cases.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.profesional;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ProfesionalesRepository;

import javax.inject.Provider;

/**
 * The fields use the imported ProfesionalesRepository. The other factories spell the same type as
 * repository.ProfesionalesRepository.
 */
public final class GetProfesionalesUseCase_Factory implements Factory<GetProfesionalesUseCase> {
  private final Provider<ProfesionalesRepository> profesionalesRepositoryProvider;

  /**
   * The account manager reaches the use case as its second constructor argument.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetProfesionalesUseCase_Factory(
      Provider<ProfesionalesRepository> profesionalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profesionalesRepositoryProvider = profesionalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetProfesionalesUseCase get() {
    // Reads the repository, the account manager and the dispatcher in that order. The values are
    // not kept, so a later call asks the providers again.
    return newInstance(profesionalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static GetProfesionalesUseCase_Factory create(
      Provider<ProfesionalesRepository> profesionalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetProfesionalesUseCase_Factory(profesionalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static GetProfesionalesUseCase newInstance(
      ProfesionalesRepository profesionalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new GetProfesionalesUseCase(profesionalesRepository, accountManager, dispatcher);
  }
}
