/*
 * Builds EnviarSolicitudNoSocioUseCase objects for Dagger. The two stored providers are resolved
 * on every get() call and their results go to the use case constructor, so each call yields a new
 * use case.
 */
package com.valmemex.jsmovil.domain.usecase.nosocio;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import mj.NoSocioRepository;

import javax.inject.Provider;

public final class EnviarSolicitudNoSocioUseCase_Factory implements Factory<EnviarSolicitudNoSocioUseCase> {
  private final Provider<NoSocioRepository> noSocioRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public EnviarSolicitudNoSocioUseCase_Factory(
      Provider<NoSocioRepository> noSocioRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.noSocioRepositoryProvider = noSocioRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnviarSolicitudNoSocioUseCase get() {
    // Java evaluates arguments left to right, so the repository provider is asked before the
    // dispatcher provider. Whether those return shared or fresh objects depends on how they are
    // bound.
    return newInstance(noSocioRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static EnviarSolicitudNoSocioUseCase_Factory create(
      Provider<NoSocioRepository> noSocioRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EnviarSolicitudNoSocioUseCase_Factory(noSocioRepositoryProvider, dispatcherProvider);
  }

  public static EnviarSolicitudNoSocioUseCase newInstance(NoSocioRepository noSocioRepository,
      CoroutineDispatcher dispatcher) {
    return new EnviarSolicitudNoSocioUseCase(noSocioRepository, dispatcher);
  }
}
