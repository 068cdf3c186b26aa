package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import vn.a_2;

/**
 * Builds an ActualizarMailRegistroDatosPersonalesUseCase from a DatosPersonalesRepository and a
 * CoroutineDispatcher. Unlike the other datosPersonales factories here, it takes no
 * AccountManager.
 */
public final class ActualizarMailRegistroDatosPersonalesUseCase_Factory implements e_2 {
  private final a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ActualizarMailRegistroDatosPersonalesUseCase_Factory(
      a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call constructs a new use case. The repository is fetched before the dispatcher.
   */
  @Override
  public ActualizarMailRegistroDatosPersonalesUseCase get() {
    return newInstance(datosPersonalesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ActualizarMailRegistroDatosPersonalesUseCase_Factory create(
      a_2<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ActualizarMailRegistroDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Parameter order follows the constructor: repository first, dispatcher second.
   */
  public static ActualizarMailRegistroDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, CoroutineDispatcher dispatcher) {
    return new ActualizarMailRegistroDatosPersonalesUseCase(datosPersonalesRepository, dispatcher);
  }
}
