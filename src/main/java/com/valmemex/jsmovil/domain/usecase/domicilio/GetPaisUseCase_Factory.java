/*
 * Supplies GetPaisUseCase instances through Dagger's Factory interface, pairing a PaisRepository
 * with a CoroutineDispatcher taken from two stored providers.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.PaisRepository;

import javax.inject.Provider;

public final class GetPaisUseCase_Factory implements Factory<GetPaisUseCase> {
  private final Provider<PaisRepository> paisRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetPaisUseCase_Factory(Provider<PaisRepository> paisRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.paisRepositoryProvider = paisRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetPaisUseCase get() {
    // The factory keeps no instance between calls, so every get() constructs a new use case from
    // whatever the providers return at that moment.
    return newInstance(paisRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Only wraps the providers; neither is called until get().
   */
  public static GetPaisUseCase_Factory create(Provider<PaisRepository> paisRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetPaisUseCase_Factory(paisRepositoryProvider, dispatcherProvider);
  }

  public static GetPaisUseCase newInstance(PaisRepository paisRepository,
      CoroutineDispatcher dispatcher) {
    return new GetPaisUseCase(paisRepository, dispatcher);
  }
}
