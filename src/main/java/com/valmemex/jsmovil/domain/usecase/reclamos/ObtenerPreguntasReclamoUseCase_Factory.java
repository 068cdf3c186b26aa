package com.valmemex.jsmovil.domain.usecase.reclamos;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReclamosRepository;

import vn.a_2;

/**
 * Defers resolving the reclamos repository and dispatcher until get(). The constructor stores the
 * providers without null checks.
 */
public final class ObtenerPreguntasReclamoUseCase_Factory implements e_2 {
  private final a_2<ReclamosRepository> reclamosRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerPreguntasReclamoUseCase_Factory(
      a_2<ReclamosRepository> reclamosRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.reclamosRepositoryProvider = reclamosRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerPreguntasReclamoUseCase get() {
    return newInstance(reclamosRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerPreguntasReclamoUseCase_Factory create(
      a_2<ReclamosRepository> reclamosRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    // Static equivalent of the constructor with no caching, so each create() call yields a
    // separate factory.
    return new ObtenerPreguntasReclamoUseCase_Factory(reclamosRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerPreguntasReclamoUseCase newInstance(
      ReclamosRepository reclamosRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerPreguntasReclamoUseCase(reclamosRepository, dispatcher);
  }
}
