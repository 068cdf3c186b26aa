/*
 * Creates ObtenerInstitucionCercaMioMapaProtegidoUseCase for Dagger. Unlike the Listado and plain
 * Mapa factories, it needs three dependencies: an institution repository, a RegenerarTokenUseCase
 * and a coroutine dispatcher. Each sits behind its own provider, which the constructor and
 * create() only store. get() reads the three providers in field order and forwards the values to
 * newInstance(), which calls the use case constructor and returns a new object each time.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion.cercamio;

import com.valmemex.jsmovil.domain.usecase.RegenerarTokenUseCase;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import javax.inject.Provider;

public final class ObtenerInstitucionCercaMioMapaProtegidoUseCase_Factory implements Factory<ObtenerInstitucionCercaMioMapaProtegidoUseCase> {
  private final Provider<repository.InstitucionRepository> institucionRepositoryProvider;

  /**
   * The token use case is itself provided, so get() takes whatever instance its binding yields
   * rather than building one here.
   */
  private final Provider<RegenerarTokenUseCase> regenerarTokenUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerInstitucionCercaMioMapaProtegidoUseCase_Factory(
      Provider<repository.InstitucionRepository> institucionRepositoryProvider,
      Provider<RegenerarTokenUseCase> regenerarTokenUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.institucionRepositoryProvider = institucionRepositoryProvider;
    this.regenerarTokenUseCaseProvider = regenerarTokenUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerInstitucionCercaMioMapaProtegidoUseCase get() {
    // The argument order must match newInstance(): repository, token use case, dispatcher. A
    // mismatch would fail to compile because the three types differ.
    return newInstance(institucionRepositoryProvider.get(), regenerarTokenUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerInstitucionCercaMioMapaProtegidoUseCase_Factory create(
      Provider<repository.InstitucionRepository> institucionRepositoryProvider,
      Provider<RegenerarTokenUseCase> regenerarTokenUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerInstitucionCercaMioMapaProtegidoUseCase_Factory(institucionRepositoryProvider, regenerarTokenUseCaseProvider, dispatcherProvider);
  }

  public static ObtenerInstitucionCercaMioMapaProtegidoUseCase newInstance(
      InstitucionRepository institucionRepository, RegenerarTokenUseCase regenerarTokenUseCase,
      CoroutineDispatcher dispatcher) {
    return new ObtenerInstitucionCercaMioMapaProtegidoUseCase(institucionRepository, regenerarTokenUseCase, dispatcher);
  }
}
