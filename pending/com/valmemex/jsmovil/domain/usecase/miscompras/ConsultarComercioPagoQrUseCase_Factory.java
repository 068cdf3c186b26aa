/*
 * Creates ConsultarComercioPagoQrUseCase instances for Dagger from two providers, a
 * MisComprasRepository and a CoroutineDispatcher. Unlike the account-bound factories in this
 * package, it takes no AccountManager. The constructor stores the providers, get() resolves both
 * and delegates to newInstance, and create wraps the constructor for static call sites.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.MisComprasRepository;

import javax.inject.Provider;

public final class ConsultarComercioPagoQrUseCase_Factory implements Factory<ConsultarComercioPagoQrUseCase> {
  private final Provider<MisComprasRepository> misComprasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConsultarComercioPagoQrUseCase_Factory(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.misComprasRepositoryProvider = misComprasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConsultarComercioPagoQrUseCase get() {
    // The repository is fetched before the dispatcher, and each call yields a new use case because
    // newInstance always invokes the constructor.
    return newInstance(misComprasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ConsultarComercioPagoQrUseCase_Factory create(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConsultarComercioPagoQrUseCase_Factory(misComprasRepositoryProvider, dispatcherProvider);
  }

  public static ConsultarComercioPagoQrUseCase newInstance(
      MisComprasRepository misComprasRepository, CoroutineDispatcher dispatcher) {
    return new ConsultarComercioPagoQrUseCase(misComprasRepository, dispatcher);
  }
}
