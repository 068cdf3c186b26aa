/*
 * Supplies ObtenerRecetasUseCase instances to Dagger. The two stored providers are resolved inside
 * get, and their results are passed to newInstance, repository first and dispatcher second, which
 * calls the constructor.
 */
package com.valmemex.jsmovil.domain.usecase.recetaelectronica;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.RecetaRepository;

import javax.inject.Provider;

public final class ObtenerRecetasUseCase_Factory implements Factory<ObtenerRecetasUseCase> {
  private final Provider<RecetaRepository> recetaRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerRecetasUseCase_Factory(Provider<RecetaRepository> recetaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.recetaRepositoryProvider = recetaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerRecetasUseCase get() {
    // The use case is built with new on every call, and no instance is cached here.
    return newInstance(recetaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerRecetasUseCase_Factory create(
      Provider<RecetaRepository> recetaRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerRecetasUseCase_Factory(recetaRepositoryProvider, dispatcherProvider);
  }

  /**
   * Usable without providers, for example in tests, as long as the argument order matches the use
   * case constructor.
   */
  public static ObtenerRecetasUseCase newInstance(RecetaRepository recetaRepository,
      CoroutineDispatcher dispatcher) {
    return new ObtenerRecetasUseCase(recetaRepository, dispatcher);
  }
}
