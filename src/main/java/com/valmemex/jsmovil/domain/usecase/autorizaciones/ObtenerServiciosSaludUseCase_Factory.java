/*
 * Builds ObtenerServiciosSaludUseCase for Dagger from a repository provider and a dispatcher
 * provider. Both providers are kept unresolved until get(). get() fetches the repository and the
 * dispatcher and passes them to newInstance, which constructs the use case with the repository as
 * its first argument and the dispatcher as its second.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import javax.inject.Provider;

public final class ObtenerServiciosSaludUseCase_Factory implements Factory<ObtenerServiciosSaludUseCase> {
  private final Provider<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerServiciosSaludUseCase_Factory(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * A new use case is returned each time. The factory itself holds only the two providers and no
   * built object.
   */
  @Override
  public ObtenerServiciosSaludUseCase get() {
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerServiciosSaludUseCase_Factory create(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerServiciosSaludUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  public static ObtenerServiciosSaludUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerServiciosSaludUseCase(autorizacionesRepository, dispatcher);
  }
}
