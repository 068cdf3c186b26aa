/*
 * Provides ObtenerPreguntasReclamoUseCase to Dagger by pairing a ReclamosRepository with a
 * CoroutineDispatcher. The get method resolves both stored providers and forwards them to
 * newInstance, which calls the use case constructor directly.
 */
package com.valmemex.jsmovil.domain.usecase.reclamos;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReclamosRepository;

import javax.inject.Provider;

public final class ObtenerPreguntasReclamoUseCase_Factory implements Factory<ObtenerPreguntasReclamoUseCase> {
  private final Provider<ReclamosRepository> reclamosRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerPreguntasReclamoUseCase_Factory(
      Provider<ReclamosRepository> reclamosRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.reclamosRepositoryProvider = reclamosRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerPreguntasReclamoUseCase get() {
    // A new use case is constructed on each call, and each provider is queried once per call,
    // repository first and then dispatcher.
    return newInstance(reclamosRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerPreguntasReclamoUseCase_Factory create(
      Provider<ReclamosRepository> reclamosRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerPreguntasReclamoUseCase_Factory(reclamosRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static, so callers holding plain instances rather than providers can construct the use case
   * the same way.
   */
  public static ObtenerPreguntasReclamoUseCase newInstance(
      ReclamosRepository reclamosRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerPreguntasReclamoUseCase(reclamosRepository, dispatcher);
  }
}
