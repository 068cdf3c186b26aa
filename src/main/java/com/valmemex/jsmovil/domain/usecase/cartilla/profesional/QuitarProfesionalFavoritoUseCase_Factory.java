/*
 * Hands QuitarProfesionalFavoritoUseCase objects to Dagger, built from the same three dependencies
 * as AgregarProfesionalFavoritoUseCase_Factory: a professionals repository, an AccountManager and
 * a coroutine dispatcher. The factory only stores the providers. get() resolves them at the moment
 * a use case is requested and passes them through newInstance(), which constructs and returns a
 * new object on each call.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.profesional;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ProfesionalesRepository;

import javax.inject.Provider;

public final class QuitarProfesionalFavoritoUseCase_Factory implements Factory<QuitarProfesionalFavoritoUseCase> {
  /**
   * Unread until get(), so the repository is resolved when a use case is requested rather than
   * when the factory is built.
   */
  private final Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public QuitarProfesionalFavoritoUseCase_Factory(
      Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.profesionalesRepositoryProvider = profesionalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public QuitarProfesionalFavoritoUseCase get() {
    return newInstance(profesionalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static QuitarProfesionalFavoritoUseCase_Factory create(
      Provider<repository.ProfesionalesRepository> profesionalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new QuitarProfesionalFavoritoUseCase_Factory(profesionalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Public, so code that already has the three dependencies can build the use case without a
   * provider. get() uses it too.
   */
  public static QuitarProfesionalFavoritoUseCase newInstance(
      ProfesionalesRepository profesionalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new QuitarProfesionalFavoritoUseCase(profesionalesRepository, accountManager, dispatcher);
  }
}
