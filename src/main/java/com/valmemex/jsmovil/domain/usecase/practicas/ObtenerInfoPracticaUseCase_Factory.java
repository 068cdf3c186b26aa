package com.valmemex.jsmovil.domain.usecase.practicas;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import practicasrepository.PracticasRepositoryNew;

import vn.a_2;

/**
 * Builds an ObtenerInfoPracticaUseCase from PracticasRepositoryNew and a dispatcher. Nothing is
 * cached here, so each get() yields a separate instance.
 */
public final class ObtenerInfoPracticaUseCase_Factory implements e_2<ObtenerInfoPracticaUseCase> {
  private final a_2<PracticasRepositoryNew> practicasRepositoryNewProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInfoPracticaUseCase_Factory(
      a_2<PracticasRepositoryNew> practicasRepositoryNewProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.practicasRepositoryNewProvider = practicasRepositoryNewProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInfoPracticaUseCase get() {
    return newInstance(practicasRepositoryNewProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInfoPracticaUseCase_Factory create(
      a_2<PracticasRepositoryNew> practicasRepositoryNewProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInfoPracticaUseCase_Factory(practicasRepositoryNewProvider, dispatcherProvider);
  }

  public static ObtenerInfoPracticaUseCase newInstance(
      PracticasRepositoryNew practicasRepositoryNew, CoroutineDispatcher dispatcher) {
    return new ObtenerInfoPracticaUseCase(practicasRepositoryNew, dispatcher);
  }
}
