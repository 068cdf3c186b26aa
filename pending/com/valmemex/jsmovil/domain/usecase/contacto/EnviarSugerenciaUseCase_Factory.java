/*
 * Builds EnviarSugerenciaUseCase objects for dependency injection from a SugerenciaRepository
 * provider and a CoroutineDispatcher provider. The static create method only wraps the two
 * providers, get resolves both and passes them to newInstance, and newInstance calls the use case
 * constructor directly.
 */
package com.valmemex.jsmovil.domain.usecase.contacto;

import com.valmemex.contacto.sugerencia.repository.SugerenciaRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class EnviarSugerenciaUseCase_Factory implements Factory<EnviarSugerenciaUseCase> {
  private final Provider<SugerenciaRepository> sugerenciaReposirotyProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public EnviarSugerenciaUseCase_Factory(
      Provider<SugerenciaRepository> sugerenciaReposirotyProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sugerenciaReposirotyProvider = sugerenciaReposirotyProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnviarSugerenciaUseCase get() {
    // Each call resolves the repository first and the dispatcher second, because Java evaluates
    // arguments left to right, and returns a fresh use case, since nothing is cached in this
    // factory.
    return newInstance(sugerenciaReposirotyProvider.get(), dispatcherProvider.get());
  }

  public static EnviarSugerenciaUseCase_Factory create(
      Provider<SugerenciaRepository> sugerenciaReposirotyProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EnviarSugerenciaUseCase_Factory(sugerenciaReposirotyProvider, dispatcherProvider);
  }

  public static EnviarSugerenciaUseCase newInstance(SugerenciaRepository sugerenciaReposirotry,
      CoroutineDispatcher dispatcher) {
    return new EnviarSugerenciaUseCase(sugerenciaReposirotry, dispatcher);
  }
}
