/*
 * Provides ObtenerInstitucionCercaMioMapaUseCase instances to Dagger from a repository provider
 * and a dispatcher provider. The two providers are saved untouched at construction. Each get()
 * call asks both for a value and builds a new use case through newInstance(). create() and the
 * public constructor are interchangeable ways to obtain the factory.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import javax.inject.Provider;

public final class ObtenerInstitucionCercaMioMapaUseCase_Factory implements Factory<ObtenerInstitucionCercaMioMapaUseCase> {
  private final Provider<repository.InstitucionRepository> institucionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionCercaMioMapaUseCase_Factory(
      Provider<repository.InstitucionRepository> institucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.institucionRepositoryProvider = institucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionCercaMioMapaUseCase get() {
    return newInstance(institucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionCercaMioMapaUseCase_Factory create(
      Provider<repository.InstitucionRepository> institucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInstitucionCercaMioMapaUseCase_Factory(institucionRepositoryProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold a repository and a dispatcher build the use case without any
   * providers. get() also goes through this method.
   */
  public static ObtenerInstitucionCercaMioMapaUseCase newInstance(
      InstitucionRepository institucionRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerInstitucionCercaMioMapaUseCase(institucionRepository, dispatcher);
  }
}
