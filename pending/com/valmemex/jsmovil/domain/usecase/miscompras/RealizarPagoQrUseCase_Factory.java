/*
 * Creates RealizarPagoQrUseCase objects through Dagger's Factory interface from three providers: a
 * MisComprasRepository, an AccountManager and a CoroutineDispatcher. The four Consultar QR use
 * case factories take only the repository and dispatcher, but this one also injects the account
 * manager. get() resolves all three providers and delegates to newInstance, while create and the
 * constructor only store them.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.MisComprasRepository;

import al.AccountManager;

import javax.inject.Provider;

public final class RealizarPagoQrUseCase_Factory implements Factory<RealizarPagoQrUseCase> {
  private final Provider<MisComprasRepository> misComprasRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RealizarPagoQrUseCase_Factory(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.misComprasRepositoryProvider = misComprasRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RealizarPagoQrUseCase get() {
    // Every call returns a new RealizarPagoQrUseCase, built from values fetched in the order
    // repository, account manager, dispatcher.
    return newInstance(misComprasRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static RealizarPagoQrUseCase_Factory create(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RealizarPagoQrUseCase_Factory(misComprasRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static RealizarPagoQrUseCase newInstance(MisComprasRepository misComprasRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new RealizarPagoQrUseCase(misComprasRepository, accountManager, dispatcher);
  }
}
