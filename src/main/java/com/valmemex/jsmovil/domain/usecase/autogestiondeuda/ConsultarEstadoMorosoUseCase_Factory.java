/*
 * Lets Dagger obtain ConsultarEstadoMorosoUseCase objects from a DeudasRepository provider and a
 * CoroutineDispatcher provider. The providers are fixed at construction, and every get resolves
 * them and calls newInstance. newInstance can also be called directly when both dependencies are
 * already at hand.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DeudasRepository;

public final class ConsultarEstadoMorosoUseCase_Factory implements Factory<ConsultarEstadoMorosoUseCase> {
  private final Provider<DeudasRepository> deudasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConsultarEstadoMorosoUseCase_Factory(Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deudasRepositoryProvider = deudasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConsultarEstadoMorosoUseCase get() {
    // Nothing is cached: two calls give two distinct use cases, and the repository provider is
    // queried before the dispatcher provider.
    return newInstance(deudasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ConsultarEstadoMorosoUseCase_Factory create(
      Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConsultarEstadoMorosoUseCase_Factory(deudasRepositoryProvider, dispatcherProvider);
  }

  public static ConsultarEstadoMorosoUseCase newInstance(DeudasRepository deudasRepository,
      CoroutineDispatcher dispatcher) {
    return new ConsultarEstadoMorosoUseCase(deudasRepository, dispatcher);
  }
}
