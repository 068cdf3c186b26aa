/*
 * Supplies MotivosSugerenciaUseCase instances to the injection graph, pairing a
 * SugerenciaRepository with a CoroutineDispatcher. Providers are captured once by create or the
 * constructor and only read later, when get hands their current values to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.contacto;

import com.valmemex.contacto.sugerencia.repository.SugerenciaRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class MotivosSugerenciaUseCase_Factory implements Factory<MotivosSugerenciaUseCase> {
  private final Provider<SugerenciaRepository> sugerenciaReposirotyProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public MotivosSugerenciaUseCase_Factory(
      Provider<SugerenciaRepository> sugerenciaReposirotyProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sugerenciaReposirotyProvider = sugerenciaReposirotyProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MotivosSugerenciaUseCase get() {
    // Neither provider is touched until this runs, so building the factory does not resolve the
    // repository or the dispatcher; every call constructs a new use case object.
    return newInstance(sugerenciaReposirotyProvider.get(), dispatcherProvider.get());
  }

  public static MotivosSugerenciaUseCase_Factory create(
      Provider<SugerenciaRepository> sugerenciaReposirotyProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MotivosSugerenciaUseCase_Factory(sugerenciaReposirotyProvider, dispatcherProvider);
  }

  public static MotivosSugerenciaUseCase newInstance(SugerenciaRepository sugerenciaReposirotry,
      CoroutineDispatcher dispatcher) {
    return new MotivosSugerenciaUseCase(sugerenciaReposirotry, dispatcher);
  }
}
