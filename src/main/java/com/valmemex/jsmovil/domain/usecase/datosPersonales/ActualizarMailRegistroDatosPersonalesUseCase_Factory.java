/*
 * Builds ActualizarMailRegistroDatosPersonalesUseCase objects from a DatosPersonalesRepository and
 * a CoroutineDispatcher; unlike the neighbouring personal-data factories it takes no
 * AccountManager. get resolves the two providers and newInstance passes them straight to the use
 * case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ActualizarMailRegistroDatosPersonalesUseCase_Factory implements Factory<ActualizarMailRegistroDatosPersonalesUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ActualizarMailRegistroDatosPersonalesUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ActualizarMailRegistroDatosPersonalesUseCase get() {
    // Resolution happens here rather than in create, so each requested use case gets the values
    // the providers return at that moment, repository first and dispatcher second.
    return newInstance(datosPersonalesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ActualizarMailRegistroDatosPersonalesUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ActualizarMailRegistroDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, dispatcherProvider);
  }

  public static ActualizarMailRegistroDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, CoroutineDispatcher dispatcher) {
    return new ActualizarMailRegistroDatosPersonalesUseCase(datosPersonalesRepository, dispatcher);
  }
}
