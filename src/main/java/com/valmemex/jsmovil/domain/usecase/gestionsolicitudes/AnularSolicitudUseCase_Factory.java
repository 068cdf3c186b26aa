package com.valmemex.jsmovil.domain.usecase.gestionsolicitudes;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.SolicitudesRepository;

import vn.a_2;

/**
 * Takes the same SolicitudesRepository type as ListaSolicitudesUseCase_Factory, through its own
 * provider field.
 */
public final class AnularSolicitudUseCase_Factory implements e_2 {
  private final a_2<SolicitudesRepository> solicitudesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public AnularSolicitudUseCase_Factory(
      a_2<SolicitudesRepository> solicitudesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.solicitudesRepositoryProvider = solicitudesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AnularSolicitudUseCase get() {
    return newInstance(solicitudesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static AnularSolicitudUseCase_Factory create(
      a_2<SolicitudesRepository> solicitudesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new AnularSolicitudUseCase_Factory(solicitudesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the use case from ready values, with no provider involved.
   */
  public static AnularSolicitudUseCase newInstance(SolicitudesRepository solicitudesRepository,
      CoroutineDispatcher dispatcher) {
    return new AnularSolicitudUseCase(solicitudesRepository, dispatcher);
  }
}
