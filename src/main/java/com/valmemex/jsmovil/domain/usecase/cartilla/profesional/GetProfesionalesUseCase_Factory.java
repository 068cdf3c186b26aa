package com.valmemex.jsmovil.domain.usecase.cartilla.profesional;

import al.AccountManager;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.ProfesionalesRepository;

import vn.a_2;

/**
 * The fields use the imported ProfesionalesRepository. The other factories spell the same type as
 * nh.ProfesionalesRepository.
 */
public final class GetProfesionalesUseCase_Factory implements e_2 {
  private final a_2<ProfesionalesRepository> profesionalesRepositoryProvider;

  private final a_2<AccountManager> accountManagerProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GetProfesionalesUseCase_Factory(
      a_2<ProfesionalesRepository> profesionalesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.profesionalesRepositoryProvider = profesionalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetProfesionalesUseCase get() {
    // Each call builds a new use case and queries all three providers again.
    return newInstance(profesionalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static GetProfesionalesUseCase_Factory create(
      a_2<ProfesionalesRepository> profesionalesRepositoryProvider,
      a_2<AccountManager> accountManagerProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GetProfesionalesUseCase_Factory(profesionalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Builds from ready instances, skipping the providers. Argument order matches the constructor.
   */
  public static GetProfesionalesUseCase newInstance(
      ProfesionalesRepository profesionalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new GetProfesionalesUseCase(profesionalesRepository, accountManager, dispatcher);
  }
}
