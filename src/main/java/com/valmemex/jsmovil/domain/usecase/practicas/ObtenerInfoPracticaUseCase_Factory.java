/*
 * Wires ObtenerInfoPracticaUseCase to a PracticasRepository and a CoroutineDispatcher. The two
 * holders are kept from construction, each get() reads one value from each, and newInstance passes
 * them on in that order to the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.practicas;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.PracticasRepository;

import javax.inject.Provider;

/**
 * Builds an ObtenerInfoPracticaUseCase from PracticasRepository and a dispatcher. Nothing is
 * cached here, so each get() yields a separate instance.
 */
public final class ObtenerInfoPracticaUseCase_Factory implements Factory<ObtenerInfoPracticaUseCase> {
  private final Provider<PracticasRepository> practicasRepositoryNewProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInfoPracticaUseCase_Factory(
      Provider<PracticasRepository> practicasRepositoryNewProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Holders are stored as given, with no null check, so a missing holder is noticed only when
    // get() calls it.
    this.practicasRepositoryNewProvider = practicasRepositoryNewProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInfoPracticaUseCase get() {
    // Left-to-right evaluation fetches the repository before the dispatcher; an exception from the
    // repository holder leaves the dispatcher holder unused.
    return newInstance(practicasRepositoryNewProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInfoPracticaUseCase_Factory create(
      Provider<PracticasRepository> practicasRepositoryNewProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInfoPracticaUseCase_Factory(practicasRepositoryNewProvider, dispatcherProvider);
  }

  public static ObtenerInfoPracticaUseCase newInstance(
      PracticasRepository practicasRepositoryNew, CoroutineDispatcher dispatcher) {
    return new ObtenerInfoPracticaUseCase(practicasRepositoryNew, dispatcher);
  }
}
