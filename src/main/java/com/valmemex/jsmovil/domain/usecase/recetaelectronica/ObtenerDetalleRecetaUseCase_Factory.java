/*
 * Builds ObtenerDetalleRecetaUseCase objects for Dagger by taking a RecetaRepository and a
 * CoroutineDispatcher from two injected providers and passing them to the use case constructor.
 * The create method wraps the providers in a factory, get resolves them, and newInstance does the
 * actual construction.
 */
package com.valmemex.jsmovil.domain.usecase.recetaelectronica;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.RecetaRepository;

import javax.inject.Provider;

public final class ObtenerDetalleRecetaUseCase_Factory implements Factory<ObtenerDetalleRecetaUseCase> {
  private final Provider<RecetaRepository> recetaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerDetalleRecetaUseCase_Factory(
      Provider<RecetaRepository> recetaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.recetaRepositoryProvider = recetaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerDetalleRecetaUseCase get() {
    // Each call asks both providers again and constructs a fresh use case, so whether the
    // repository or dispatcher is shared depends only on how those providers are bound.
    return newInstance(recetaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerDetalleRecetaUseCase_Factory create(
      Provider<RecetaRepository> recetaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerDetalleRecetaUseCase_Factory(recetaRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerDetalleRecetaUseCase newInstance(RecetaRepository recetaRepository,
      CoroutineDispatcher dispatcher) {
    return new ObtenerDetalleRecetaUseCase(recetaRepository, dispatcher);
  }
}
