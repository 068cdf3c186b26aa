package com.valmemex.jsmovil.domain.usecase.contacto;

import com.valmemex.contacto.sugerencia.repository.SugerenciaRepository;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import vn.a_2;

/**
 * Builds an EnviarSugerenciaUseCase from a SugerenciaRepository and a CoroutineDispatcher. The
 * factory keeps only the two sources and never caches a built use case.
 */
public final class EnviarSugerenciaUseCase_Factory implements e_2 {
  private final a_2<SugerenciaRepository> sugerenciaReposirotyProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public EnviarSugerenciaUseCase_Factory(
      a_2<SugerenciaRepository> sugerenciaReposirotyProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.sugerenciaReposirotyProvider = sugerenciaReposirotyProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Every call constructs a new use case. Java evaluates arguments left to right, so the
   * repository is fetched before the dispatcher.
   */
  @Override
  public EnviarSugerenciaUseCase get() {
    return newInstance(sugerenciaReposirotyProvider.get(), dispatcherProvider.get());
  }

  public static EnviarSugerenciaUseCase_Factory create(
      a_2<SugerenciaRepository> sugerenciaReposirotyProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new EnviarSugerenciaUseCase_Factory(sugerenciaReposirotyProvider, dispatcherProvider);
  }

  /**
   * Parameter order must match the use case constructor.
   */
  public static EnviarSugerenciaUseCase newInstance(SugerenciaRepository sugerenciaReposirotry,
      CoroutineDispatcher dispatcher) {
    return new EnviarSugerenciaUseCase(sugerenciaReposirotry, dispatcher);
  }
}
