/*
 * Supplies ConsultarInteresCompraQrUseCase objects through Dagger's Factory interface from a
 * MisComprasRepository provider and a CoroutineDispatcher provider, with no AccountManager
 * involved. Providers are held unresolved until get() runs. get() takes one value from each and
 * delegates to newInstance, and create is a static wrapper around the constructor.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.MisComprasRepository;

import javax.inject.Provider;

public final class ConsultarInteresCompraQrUseCase_Factory implements Factory<ConsultarInteresCompraQrUseCase> {
  private final Provider<MisComprasRepository> misComprasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConsultarInteresCompraQrUseCase_Factory(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.misComprasRepositoryProvider = misComprasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConsultarInteresCompraQrUseCase get() {
    // A new use case is returned on every call, built from whatever the two providers return at
    // that moment.
    return newInstance(misComprasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ConsultarInteresCompraQrUseCase_Factory create(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConsultarInteresCompraQrUseCase_Factory(misComprasRepositoryProvider, dispatcherProvider);
  }

  public static ConsultarInteresCompraQrUseCase newInstance(
      MisComprasRepository misComprasRepository, CoroutineDispatcher dispatcher) {
    return new ConsultarInteresCompraQrUseCase(misComprasRepository, dispatcher);
  }
}
