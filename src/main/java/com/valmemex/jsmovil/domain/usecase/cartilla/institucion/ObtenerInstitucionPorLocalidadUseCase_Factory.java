/*
 * Supplies ObtenerInstitucionPorLocalidadUseCase instances for Dagger, wired the same way as the
 * protected variant. An InstitucionRepository Provider and a CoroutineDispatcher Provider are kept
 * from construction, resolved on each get and passed to newInstance. The two factories differ only
 * in the use case class they construct, and both ask for the same InstitucionRepository type.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import javax.inject.Provider;

public final class ObtenerInstitucionPorLocalidadUseCase_Factory implements Factory<ObtenerInstitucionPorLocalidadUseCase> {
  private final Provider<InstitucionRepository> institucionPorLocalidadRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionPorLocalidadUseCase_Factory(
      Provider<InstitucionRepository> institucionPorLocalidadRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.institucionPorLocalidadRepositoryProvider = institucionPorLocalidadRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionPorLocalidadUseCase get() {
    // The repository goes first and the dispatcher second, matching the parameter order of
    // newInstance and of the constructor.
    return newInstance(institucionPorLocalidadRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionPorLocalidadUseCase_Factory create(
      Provider<InstitucionRepository> institucionPorLocalidadRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInstitucionPorLocalidadUseCase_Factory(institucionPorLocalidadRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerInstitucionPorLocalidadUseCase newInstance(
      InstitucionRepository institucionPorLocalidadRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerInstitucionPorLocalidadUseCase(institucionPorLocalidadRepository, dispatcher);
  }
}
