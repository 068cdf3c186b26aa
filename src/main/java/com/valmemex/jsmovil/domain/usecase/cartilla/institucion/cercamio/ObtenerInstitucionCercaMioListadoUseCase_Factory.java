/*
 * Builds ObtenerInstitucionCercaMioListadoUseCase for Dagger from two providers: an institution
 * repository and a coroutine dispatcher. The constructor and create() only store the providers.
 * get() reads both and passes them through newInstance(). Code that already holds the two
 * dependencies can also call newInstance() directly.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import javax.inject.Provider;

public final class ObtenerInstitucionCercaMioListadoUseCase_Factory implements Factory<ObtenerInstitucionCercaMioListadoUseCase> {
  private final Provider<repository.InstitucionRepository> institucionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionCercaMioListadoUseCase_Factory(
      Provider<repository.InstitucionRepository> institucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.institucionRepositoryProvider = institucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionCercaMioListadoUseCase get() {
    // No result is cached, so two get() calls give two distinct use cases, even when the providers
    // return the same repository and dispatcher.
    return newInstance(institucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionCercaMioListadoUseCase_Factory create(
      Provider<repository.InstitucionRepository> institucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // Does the same as the public constructor with the same two providers.
    return new ObtenerInstitucionCercaMioListadoUseCase_Factory(institucionRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerInstitucionCercaMioListadoUseCase newInstance(
      InstitucionRepository institucionRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerInstitucionCercaMioListadoUseCase(institucionRepository, dispatcher);
  }
}
