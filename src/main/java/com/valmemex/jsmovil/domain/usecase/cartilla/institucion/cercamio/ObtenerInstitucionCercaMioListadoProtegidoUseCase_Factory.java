/*
 * Supplies ObtenerInstitucionCercaMioListadoProtegidoUseCase objects to Dagger. It holds one
 * provider for each constructor argument and resolves both only when get() is called. The
 * constructor and create() just store the providers, so nothing is fetched while the graph is
 * being wired. get() then pulls the repository and the dispatcher and hands them to newInstance(),
 * which builds a new use case on every call.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import javax.inject.Provider;

public final class ObtenerInstitucionCercaMioListadoProtegidoUseCase_Factory implements Factory<ObtenerInstitucionCercaMioListadoProtegidoUseCase> {
  /**
   * Read on each get() call, never at construction.
   */
  private final Provider<repository.InstitucionRepository> institucionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionCercaMioListadoProtegidoUseCase_Factory(
      Provider<repository.InstitucionRepository> institucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.institucionRepositoryProvider = institucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionCercaMioListadoProtegidoUseCase get() {
    // The repository is fetched before the dispatcher, which matches the parameter order of
    // newInstance().
    return newInstance(institucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionCercaMioListadoProtegidoUseCase_Factory create(
      Provider<repository.InstitucionRepository> institucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInstitucionCercaMioListadoProtegidoUseCase_Factory(institucionRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerInstitucionCercaMioListadoProtegidoUseCase newInstance(
      InstitucionRepository institucionRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerInstitucionCercaMioListadoProtegidoUseCase(institucionRepository, dispatcher);
  }
}
