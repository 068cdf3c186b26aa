package com.valmemex.jsmovil.domain.usecase.domicilio;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.PaisRepository;

import vn.a_2;

/**
 * PaisRepository here comes from the repository package, not addressrepository.
 * ObtenerPaisesUseCase_Factory uses the other one, so the two imports are not interchangeable.
 */
public final class GetPaisUseCase_Factory implements e_2 {
  private final a_2<PaisRepository> paisRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GetPaisUseCase_Factory(a_2<PaisRepository> paisRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.paisRepositoryProvider = paisRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetPaisUseCase get() {
    return newInstance(paisRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetPaisUseCase_Factory create(a_2<PaisRepository> paisRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GetPaisUseCase_Factory(paisRepositoryProvider, dispatcherProvider);
  }

  public static GetPaisUseCase newInstance(PaisRepository paisRepository,
      CoroutineDispatcher dispatcher) {
    return new GetPaisUseCase(paisRepository, dispatcher);
  }
}
