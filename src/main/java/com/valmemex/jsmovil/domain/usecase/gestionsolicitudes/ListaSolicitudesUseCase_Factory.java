/*
 * Supplies ListaSolicitudesUseCase objects built from a SolicitudesRepository and a
 * CoroutineDispatcher. It takes the same two provider types as AnularSolicitudUseCase_Factory, so
 * one pair of providers can back both factories.
 */
package com.valmemex.jsmovil.domain.usecase.gestionsolicitudes;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.SolicitudesRepository;

import javax.inject.Provider;

public final class ListaSolicitudesUseCase_Factory implements Factory<ListaSolicitudesUseCase> {
  private final Provider<SolicitudesRepository> solicitudesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ListaSolicitudesUseCase_Factory(
      Provider<SolicitudesRepository> solicitudesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.solicitudesRepositoryProvider = solicitudesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ListaSolicitudesUseCase get() {
    // The repository provider is queried first, then the dispatcher provider. The factory holds no
    // result between calls, so each get() yields a new use case.
    return newInstance(solicitudesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ListaSolicitudesUseCase_Factory create(
      Provider<SolicitudesRepository> solicitudesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ListaSolicitudesUseCase_Factory(solicitudesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Bypasses the stored providers entirely.
   */
  public static ListaSolicitudesUseCase newInstance(SolicitudesRepository solicitudesRepository,
      CoroutineDispatcher dispatcher) {
    return new ListaSolicitudesUseCase(solicitudesRepository, dispatcher);
  }
}
