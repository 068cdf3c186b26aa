package com.valmemex.jsmovil.domain.usecase.recetaelectronica;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import receta.RecetaRepository;

import vn.a_2;

/**
 * Builds ObtenerDetalleRecetaUseCase from two providers. It keeps the providers rather than their
 * values, so nothing is resolved until get() runs.
 */
public final class ObtenerDetalleRecetaUseCase_Factory implements e_2 {
  private final a_2<RecetaRepository> recetaRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerDetalleRecetaUseCase_Factory(
      a_2<RecetaRepository> recetaRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.recetaRepositoryProvider = recetaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerDetalleRecetaUseCase get() {
    // Every call constructs a new use case. A null provider passed to the constructor only fails
    // here, with a NullPointerException.
    return newInstance(recetaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerDetalleRecetaUseCase_Factory create(
      a_2<RecetaRepository> recetaRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerDetalleRecetaUseCase_Factory(recetaRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerDetalleRecetaUseCase newInstance(RecetaRepository recetaRepository,
      CoroutineDispatcher dispatcher) {
    return new ObtenerDetalleRecetaUseCase(recetaRepository, dispatcher);
  }
}
