package com.valmemex.jsmovil.domain.usecase.practicas;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import practicasrepository.PracticasRepositoryNew;

import vn.a_2;

/**
 * Builds a BuscadorPracticasUseCase from PracticasRepositoryNew and a dispatcher. Only the a_2
 * holders are stored, so each get() returns a new use case.
 */
public final class BuscadorPracticasUseCase_Factory implements e_2<BuscadorPracticasUseCase> {
  private final a_2<PracticasRepositoryNew> practicasRepositoryNewProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public BuscadorPracticasUseCase_Factory(
      a_2<PracticasRepositoryNew> practicasRepositoryNewProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.practicasRepositoryNewProvider = practicasRepositoryNewProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BuscadorPracticasUseCase get() {
    return newInstance(practicasRepositoryNewProvider.get(), dispatcherProvider.get());
  }

  public static BuscadorPracticasUseCase_Factory create(
      a_2<PracticasRepositoryNew> practicasRepositoryNewProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new BuscadorPracticasUseCase_Factory(practicasRepositoryNewProvider, dispatcherProvider);
  }

  public static BuscadorPracticasUseCase newInstance(
      PracticasRepositoryNew practicasRepositoryNew, CoroutineDispatcher dispatcher) {
    return new BuscadorPracticasUseCase(practicasRepositoryNew, dispatcher);
  }
}
