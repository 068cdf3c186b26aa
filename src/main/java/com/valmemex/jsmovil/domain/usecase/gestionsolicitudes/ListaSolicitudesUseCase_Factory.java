package com.valmemex.jsmovil.domain.usecase.gestionsolicitudes;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.SolicitudesRepository;

import vn.a_2;

/**
 * Needs the same SolicitudesRepository type as AnularSolicitudUseCase_Factory.
 */
public final class ListaSolicitudesUseCase_Factory implements e_2 {
  private final a_2<SolicitudesRepository> solicitudesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  /**
   * Providers are stored without checks, so a null one surfaces only when get() runs.
   */
  public ListaSolicitudesUseCase_Factory(
      a_2<SolicitudesRepository> solicitudesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.solicitudesRepositoryProvider = solicitudesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ListaSolicitudesUseCase get() {
    return newInstance(solicitudesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ListaSolicitudesUseCase_Factory create(
      a_2<SolicitudesRepository> solicitudesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ListaSolicitudesUseCase_Factory(solicitudesRepositoryProvider, dispatcherProvider);
  }

  public static ListaSolicitudesUseCase newInstance(SolicitudesRepository solicitudesRepository,
      CoroutineDispatcher dispatcher) {
    return new ListaSolicitudesUseCase(solicitudesRepository, dispatcher);
  }
}
