/*
 * Feeds Dagger with ObtenerInstitucionPorLocalidadProtegidoUseCase objects built from an
 * InstitucionRepository and a CoroutineDispatcher. The repository Provider is named
 * institucionPorLocalidadRepositoryProvider but is typed as InstitucionRepository, the same type
 * the add-favourite and remove-favourite factories take. get resolves both Providers on each call
 * and delegates to newInstance, which always returns a fresh use case.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import javax.inject.Provider;

public final class ObtenerInstitucionPorLocalidadProtegidoUseCase_Factory implements Factory<ObtenerInstitucionPorLocalidadProtegidoUseCase> {
  /**
   * Only read inside get; the constructor stores it without calling it, so building the factory
   * does not resolve the repository.
   */
  private final Provider<InstitucionRepository> institucionPorLocalidadRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionPorLocalidadProtegidoUseCase_Factory(
      Provider<InstitucionRepository> institucionPorLocalidadRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.institucionPorLocalidadRepositoryProvider = institucionPorLocalidadRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionPorLocalidadProtegidoUseCase get() {
    return newInstance(institucionPorLocalidadRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionPorLocalidadProtegidoUseCase_Factory create(
      Provider<InstitucionRepository> institucionPorLocalidadRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInstitucionPorLocalidadProtegidoUseCase_Factory(institucionPorLocalidadRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerInstitucionPorLocalidadProtegidoUseCase newInstance(
      InstitucionRepository institucionPorLocalidadRepository,
      CoroutineDispatcher dispatcher) {
    return new ObtenerInstitucionPorLocalidadProtegidoUseCase(institucionPorLocalidadRepository, dispatcher);
  }
}
