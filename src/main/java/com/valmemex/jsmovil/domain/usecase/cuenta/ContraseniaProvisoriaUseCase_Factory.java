/*
 * Supplies ContraseniaProvisoriaUseCase objects, wiring a CuentaRepository, stored as
 * registroRepositoryProvider, and a CoroutineDispatcher into the use case constructor. create
 * stores the providers, get resolves them on demand, and newInstance performs the construction.
 */
package com.valmemex.jsmovil.domain.usecase.cuenta;

import repository.CuentaRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class ContraseniaProvisoriaUseCase_Factory implements Factory<ContraseniaProvisoriaUseCase> {
  /**
   * Held as a provider rather than a resolved repository, so resolution waits until get is called.
   */
  private final Provider<CuentaRepository> registroRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ContraseniaProvisoriaUseCase_Factory(
      Provider<CuentaRepository> registroRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.registroRepositoryProvider = registroRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ContraseniaProvisoriaUseCase get() {
    // The repository provider is read before the dispatcher provider, matching the constructor's
    // parameter order.
    return newInstance(registroRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ContraseniaProvisoriaUseCase_Factory create(
      Provider<CuentaRepository> registroRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ContraseniaProvisoriaUseCase_Factory(registroRepositoryProvider, dispatcherProvider);
  }

  public static ContraseniaProvisoriaUseCase newInstance(CuentaRepository registroRepository,
      CoroutineDispatcher dispatcher) {
    return new ContraseniaProvisoriaUseCase(registroRepository, dispatcher);
  }
}
