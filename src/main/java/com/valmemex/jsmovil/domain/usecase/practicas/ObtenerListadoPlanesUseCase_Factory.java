package com.valmemex.jsmovil.domain.usecase.practicas;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import practicasrepository.PracticasRepositoryNew;

import vn.a_2;

/**
 * Builds an ObtenerListadoPlanesUseCase from PracticasRepositoryNew and a dispatcher. Only the
 * holders are kept, so every get() constructs a new use case.
 */
public final class ObtenerListadoPlanesUseCase_Factory implements e_2<ObtenerListadoPlanesUseCase> {
  private final a_2<PracticasRepositoryNew> practicasRepositoryNewProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerListadoPlanesUseCase_Factory(
      a_2<PracticasRepositoryNew> practicasRepositoryNewProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.practicasRepositoryNewProvider = practicasRepositoryNewProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerListadoPlanesUseCase get() {
    return newInstance(practicasRepositoryNewProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerListadoPlanesUseCase_Factory create(
      a_2<PracticasRepositoryNew> practicasRepositoryNewProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerListadoPlanesUseCase_Factory(practicasRepositoryNewProvider, dispatcherProvider);
  }

  /**
   * This builds the use case directly from values already at hand. Arguments follow the
   * constructor order: repository, then dispatcher.
   */
  public static ObtenerListadoPlanesUseCase newInstance(
      PracticasRepositoryNew practicasRepositoryNew, CoroutineDispatcher dispatcher) {
    return new ObtenerListadoPlanesUseCase(practicasRepositoryNew, dispatcher);
  }
}
