/*
 * Connects ObtenerListadoPlanesUseCase to its two dependencies. The constructor or create() saves
 * a PracticasRepository holder and a CoroutineDispatcher holder, and get() obtains one value from
 * each per call and builds the use case through newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.practicas;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.PracticasRepository;

import javax.inject.Provider;

/**
 * Builds an ObtenerListadoPlanesUseCase from PracticasRepository and a dispatcher. Only the
 * holders are kept, so every get() constructs a new use case.
 */
public final class ObtenerListadoPlanesUseCase_Factory implements Factory<ObtenerListadoPlanesUseCase> {
  private final Provider<PracticasRepository> practicasRepositoryNewProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerListadoPlanesUseCase_Factory(
      Provider<PracticasRepository> practicasRepositoryNewProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.practicasRepositoryNewProvider = practicasRepositoryNewProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerListadoPlanesUseCase get() {
    // Whether two use cases share one repository or dispatcher depends only on what these holders
    // return. The repository is read first, so if it throws the dispatcher is never requested.
    return newInstance(practicasRepositoryNewProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerListadoPlanesUseCase_Factory create(
      Provider<PracticasRepository> practicasRepositoryNewProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerListadoPlanesUseCase_Factory(practicasRepositoryNewProvider, dispatcherProvider);
  }

  /**
   * Builds the use case from ready values, with no holder involved.
   */
  public static ObtenerListadoPlanesUseCase newInstance(
      PracticasRepository practicasRepositoryNew, CoroutineDispatcher dispatcher) {
    return new ObtenerListadoPlanesUseCase(practicasRepositoryNew, dispatcher);
  }
}
