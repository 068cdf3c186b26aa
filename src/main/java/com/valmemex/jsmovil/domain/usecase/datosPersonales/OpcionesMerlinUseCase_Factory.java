/*
 * Lets Dagger create OpcionesMerlinUseCase from a repository provider and a coroutine dispatcher
 * provider. get resolves both providers and passes them to newInstance, which runs the
 * constructor. create builds the factory from the two providers.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class OpcionesMerlinUseCase_Factory implements Factory<OpcionesMerlinUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  /**
   * Final and set once. The dispatcher itself is only fetched when get is called.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public OpcionesMerlinUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OpcionesMerlinUseCase get() {
    // Repository resolved before dispatcher. The order matches the two-argument newInstance.
    return newInstance(datosPersonalesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static OpcionesMerlinUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new OpcionesMerlinUseCase_Factory(datosPersonalesRepositoryProvider, dispatcherProvider);
  }

  public static OpcionesMerlinUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, CoroutineDispatcher dispatcher) {
    // Direct construction with no provider lookup, shared by get and by any caller holding
    // concrete dependencies.
    return new OpcionesMerlinUseCase(datosPersonalesRepository, dispatcher);
  }
}
