/*
 * Creates RegistroUseCase objects for Dagger from a RegistroRepository provider and a
 * CoroutineDispatcher provider. The providers are stored at construction and read only when get is
 * called, which passes their current values to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.RegistroRepository;

public final class RegistroUseCase_Factory implements Factory<RegistroUseCase> {
  private final Provider<RegistroRepository> registroRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RegistroUseCase_Factory(Provider<RegistroRepository> registroRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.registroRepositoryProvider = registroRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RegistroUseCase get() {
    // Every call builds a new RegistroUseCase, querying the repository provider first and the
    // dispatcher provider second.
    return newInstance(registroRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RegistroUseCase_Factory create(
      Provider<RegistroRepository> registroRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RegistroUseCase_Factory(registroRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static, so it can be called with the two dependencies directly and needs no factory instance.
   */
  public static RegistroUseCase newInstance(RegistroRepository registroRepository,
      CoroutineDispatcher dispatcher) {
    return new RegistroUseCase(registroRepository, dispatcher);
  }
}
