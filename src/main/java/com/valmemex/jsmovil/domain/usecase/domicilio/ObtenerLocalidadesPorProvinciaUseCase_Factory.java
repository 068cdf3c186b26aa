/*
 * Produces ObtenerLocalidadesPorProvinciaUseCase instances for injection, combining a
 * LocalidadesPorProvinciaRepository with a CoroutineDispatcher. The factory holds two final
 * providers, set once in the constructor, and resolves them on each get().
 */
package com.valmemex.jsmovil.domain.usecase.domicilio;

import repository.LocalidadesPorProvinciaRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class ObtenerLocalidadesPorProvinciaUseCase_Factory implements Factory<ObtenerLocalidadesPorProvinciaUseCase> {
  /**
   * Named localidadesRepositoryProvider but typed to LocalidadesPorProvinciaRepository, not the
   * LocalidadesRepository used by GetLocalidadesUseCase_Factory.
   */
  private final Provider<LocalidadesPorProvinciaRepository> localidadesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerLocalidadesPorProvinciaUseCase_Factory(
      Provider<LocalidadesPorProvinciaRepository> localidadesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.localidadesRepositoryProvider = localidadesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerLocalidadesPorProvinciaUseCase get() {
    // Nothing is cached in this class: two get() calls yield two distinct use case objects, though
    // they may share a repository if the provider returns the same one.
    return newInstance(localidadesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerLocalidadesPorProvinciaUseCase_Factory create(
      Provider<LocalidadesPorProvinciaRepository> localidadesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerLocalidadesPorProvinciaUseCase_Factory(localidadesRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerLocalidadesPorProvinciaUseCase newInstance(
      LocalidadesPorProvinciaRepository localidadesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerLocalidadesPorProvinciaUseCase(localidadesRepository, dispatcher);
  }
}
