/*
 * Hands AgregarProfesionalFavoritoUseCase objects to Dagger, built from a professionals
 * repository, an AccountManager and a coroutine dispatcher. The factory keeps one provider for
 * each and reads none of them until get(), which passes all three values to newInstance(). Because
 * newInstance() calls the constructor directly, every get() yields a separate use case. Whether
 * the three dependencies are shared between use cases depends only on what their providers return.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.profesional;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ProfesionalesRepository;

import javax.inject.Provider;

public final class AgregarProfesionalFavoritoUseCase_Factory implements Factory<AgregarProfesionalFavoritoUseCase> {
  private final Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider;

  /**
   * Read once per get() call, after the repository and before the dispatcher.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AgregarProfesionalFavoritoUseCase_Factory(
      Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profesionalesRepositoryProvider = profesionalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AgregarProfesionalFavoritoUseCase get() {
    // The order repository, account manager, dispatcher mirrors the use case constructor, and the
    // differing types keep that order checked at compile time.
    return newInstance(profesionalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static AgregarProfesionalFavoritoUseCase_Factory create(
      Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AgregarProfesionalFavoritoUseCase_Factory(profesionalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static AgregarProfesionalFavoritoUseCase newInstance(
      ProfesionalesRepository profesionalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new AgregarProfesionalFavoritoUseCase(profesionalesRepository, accountManager, dispatcher);
  }
}
