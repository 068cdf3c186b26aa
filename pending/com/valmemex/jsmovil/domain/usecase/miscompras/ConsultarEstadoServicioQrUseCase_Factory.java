/*
 * Produces ConsultarEstadoServicioQrUseCase objects under Dagger's Factory contract using only a
 * MisComprasRepository and a CoroutineDispatcher. Nothing is resolved at construction; get() pulls
 * both values and passes them to newInstance. Callers that hold the dependencies can also call
 * newInstance directly, while create just forwards to the constructor.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.MisComprasRepository;

import javax.inject.Provider;

public final class ConsultarEstadoServicioQrUseCase_Factory implements Factory<ConsultarEstadoServicioQrUseCase> {
  private final Provider<MisComprasRepository> misComprasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConsultarEstadoServicioQrUseCase_Factory(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.misComprasRepositoryProvider = misComprasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConsultarEstadoServicioQrUseCase get() {
    // There is no caching here: every get() call queries both providers again and returns a
    // separate use case object. Any sharing of instances depends on what the providers return.
    return newInstance(misComprasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ConsultarEstadoServicioQrUseCase_Factory create(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConsultarEstadoServicioQrUseCase_Factory(misComprasRepositoryProvider, dispatcherProvider);
  }

  public static ConsultarEstadoServicioQrUseCase newInstance(
      MisComprasRepository misComprasRepository, CoroutineDispatcher dispatcher) {
    return new ConsultarEstadoServicioQrUseCase(misComprasRepository, dispatcher);
  }
}
