package com.valmemex.jsmovil.domain.usecase.domicilio;

import addressrepository.PaisRepository;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import vn.a_2;

/**
 * Uses addressrepository.PaisRepository, a separate type from the repository.PaisRepository taken
 * by GetPaisUseCase_Factory.
 */
public final class ObtenerPaisesUseCase_Factory implements e_2 {
  private final a_2<PaisRepository> paisRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerPaisesUseCase_Factory(a_2<PaisRepository> paisRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.paisRepositoryProvider = paisRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerPaisesUseCase get() {
    return newInstance(paisRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerPaisesUseCase_Factory create(a_2<PaisRepository> paisRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerPaisesUseCase_Factory(paisRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerPaisesUseCase newInstance(PaisRepository paisRepository,
      CoroutineDispatcher dispatcher) {
    return new ObtenerPaisesUseCase(paisRepository, dispatcher);
  }
}
