package com.valmemex.jsmovil.domain.usecase.recetaelectronica;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import receta.RecetaRepository;

import vn.a_2;

/**
 * Holds the repository and dispatcher providers for ObtenerRecetasUseCase and resolves both on
 * each get().
 */
public final class ObtenerRecetasUseCase_Factory implements e_2 {
  private final a_2<RecetaRepository> recetaRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerRecetasUseCase_Factory(a_2<RecetaRepository> recetaRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.recetaRepositoryProvider = recetaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerRecetasUseCase get() {
    return newInstance(recetaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerRecetasUseCase_Factory create(
      a_2<RecetaRepository> recetaRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerRecetasUseCase_Factory(recetaRepositoryProvider, dispatcherProvider);
  }

  /**
   * Takes already-resolved dependencies, so callers that hold them skip the providers. The
   * argument order must match the use case constructor.
   */
  public static ObtenerRecetasUseCase newInstance(RecetaRepository recetaRepository,
      CoroutineDispatcher dispatcher) {
    return new ObtenerRecetasUseCase(recetaRepository, dispatcher);
  }
}
