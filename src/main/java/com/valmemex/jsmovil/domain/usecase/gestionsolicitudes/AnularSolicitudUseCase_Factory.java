/*
 * Constructs AnularSolicitudUseCase instances from a SolicitudesRepository and a
 * CoroutineDispatcher through Dagger's Factory contract. The providers are captured once and
 * resolved only when get() is invoked, which forwards the results to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.gestionsolicitudes;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.SolicitudesRepository;

import javax.inject.Provider;

public final class AnularSolicitudUseCase_Factory implements Factory<AnularSolicitudUseCase> {
  private final Provider<SolicitudesRepository> solicitudesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AnularSolicitudUseCase_Factory(
      Provider<SolicitudesRepository> solicitudesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.solicitudesRepositoryProvider = solicitudesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AnularSolicitudUseCase get() {
    // Every call produces a separate use case. If either provider throws, the exception propagates
    // out of get() and no object is built.
    return newInstance(solicitudesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static AnularSolicitudUseCase_Factory create(
      Provider<SolicitudesRepository> solicitudesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Static entry point that does the same as calling the constructor.
    return new AnularSolicitudUseCase_Factory(solicitudesRepositoryProvider, dispatcherProvider);
  }

  public static AnularSolicitudUseCase newInstance(SolicitudesRepository solicitudesRepository,
      CoroutineDispatcher dispatcher) {
    return new AnularSolicitudUseCase(solicitudesRepository, dispatcher);
  }
}
