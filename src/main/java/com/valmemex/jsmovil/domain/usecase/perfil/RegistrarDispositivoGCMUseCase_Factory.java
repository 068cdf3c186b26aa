/*
 * Produces RegistrarDispositivoGCMUseCase objects for Dagger. A GcmRepository holder and a
 * CoroutineDispatcher holder are stored at construction, and every get() draws one value from each
 * and builds a new use case through newInstance, so no use case is cached here.
 */
package com.valmemex.jsmovil.domain.usecase.perfil;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.GcmRepository;

import javax.inject.Provider;

public final class RegistrarDispositivoGCMUseCase_Factory implements Factory<RegistrarDispositivoGCMUseCase> {
  private final Provider<GcmRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RegistrarDispositivoGCMUseCase_Factory(Provider<GcmRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RegistrarDispositivoGCMUseCase get() {
    // The repository holder is read before the dispatcher holder because Java evaluates arguments
    // left to right; a failure in the first stops the second.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static RegistrarDispositivoGCMUseCase_Factory create(
      Provider<GcmRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RegistrarDispositivoGCMUseCase_Factory(repositoryProvider, dispatcherProvider);
  }

  /**
   * This builds the use case directly from dependencies already obtained, bypassing the Provider
   * holders. Order: repository, then dispatcher.
   */
  public static RegistrarDispositivoGCMUseCase newInstance(GcmRepository repository,
      CoroutineDispatcher dispatcher) {
    return new RegistrarDispositivoGCMUseCase(repository, dispatcher);
  }
}
