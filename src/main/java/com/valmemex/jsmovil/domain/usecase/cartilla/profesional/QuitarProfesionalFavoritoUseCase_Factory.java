package com.valmemex.jsmovil.domain.usecase.cartilla.profesional;

import al.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.ProfesionalesRepository;

import vn.a_2;

/**
 * Counterpart of AgregarProfesionalFavoritoUseCase_Factory, with the same three dependencies in
 * the same order.
 */
public final class QuitarProfesionalFavoritoUseCase_Factory implements e_2 {
  private final a_2<nh.ProfesionalesRepository> profesionalesRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public QuitarProfesionalFavoritoUseCase_Factory(
      a_2<nh.ProfesionalesRepository> profesionalesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.profesionalesRepositoryProvider = profesionalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public QuitarProfesionalFavoritoUseCase get() {
    // Each call builds a new QuitarProfesionalFavoritoUseCase and asks every provider again.
    // Sharing of the underlying objects depends on the providers.
    return newInstance(profesionalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static QuitarProfesionalFavoritoUseCase_Factory create(
      a_2<nh.ProfesionalesRepository> profesionalesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new QuitarProfesionalFavoritoUseCase_Factory(profesionalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Builds directly from instances without the providers. Parameter order mirrors the constructor.
   */
  public static QuitarProfesionalFavoritoUseCase newInstance(
      ProfesionalesRepository profesionalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new QuitarProfesionalFavoritoUseCase(profesionalesRepository, accountManager, dispatcher);
  }
}
