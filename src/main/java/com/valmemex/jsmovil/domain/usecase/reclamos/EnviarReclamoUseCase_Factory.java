/*
 * Creates EnviarReclamoUseCase for Dagger from a ReclamosRepository provider and a
 * CoroutineDispatcher provider. The providers are captured once by create or the constructor and
 * are read only when get runs.
 */
package com.valmemex.jsmovil.domain.usecase.reclamos;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReclamosRepository;

import javax.inject.Provider;

public final class EnviarReclamoUseCase_Factory implements Factory<EnviarReclamoUseCase> {
  private final Provider<ReclamosRepository> reclamosRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public EnviarReclamoUseCase_Factory(Provider<ReclamosRepository> reclamosRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.reclamosRepositoryProvider = reclamosRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnviarReclamoUseCase get() {
    // Providers are resolved here rather than at construction, so the repository and dispatcher
    // are obtained only when a use case is actually requested.
    return newInstance(reclamosRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static EnviarReclamoUseCase_Factory create(
      Provider<ReclamosRepository> reclamosRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new EnviarReclamoUseCase_Factory(reclamosRepositoryProvider, dispatcherProvider);
  }

  /**
   * Argument order must match the EnviarReclamoUseCase constructor, since the values are passed
   * positionally.
   */
  public static EnviarReclamoUseCase newInstance(ReclamosRepository reclamosRepository,
      CoroutineDispatcher dispatcher) {
    return new EnviarReclamoUseCase(reclamosRepository, dispatcher);
  }
}
