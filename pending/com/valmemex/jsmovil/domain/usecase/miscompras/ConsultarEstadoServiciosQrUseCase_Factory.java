/*
 * Builds ConsultarEstadoServiciosQrUseCase, the plural-named sibling of
 * ConsultarEstadoServicioQrUseCase_Factory, from the same two providers: a MisComprasRepository
 * and a CoroutineDispatcher. The constructor and create store the providers without touching them.
 * get() resolves each provider and calls newInstance, the one spot that runs the use case
 * constructor.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.MisComprasRepository;

import javax.inject.Provider;

public final class ConsultarEstadoServiciosQrUseCase_Factory implements Factory<ConsultarEstadoServiciosQrUseCase> {
  private final Provider<MisComprasRepository> misComprasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConsultarEstadoServiciosQrUseCase_Factory(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.misComprasRepositoryProvider = misComprasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConsultarEstadoServiciosQrUseCase get() {
    // The repository provider is asked first, then the dispatcher provider, because Java evaluates
    // method arguments left to right.
    return newInstance(misComprasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ConsultarEstadoServiciosQrUseCase_Factory create(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConsultarEstadoServiciosQrUseCase_Factory(misComprasRepositoryProvider, dispatcherProvider);
  }

  public static ConsultarEstadoServiciosQrUseCase newInstance(
      MisComprasRepository misComprasRepository, CoroutineDispatcher dispatcher) {
    return new ConsultarEstadoServiciosQrUseCase(misComprasRepository, dispatcher);
  }
}
