/*
 * Creates DescargarResumenUseCase objects for Dagger from three providers: a MisComprasRepository,
 * an AccountManager and a CoroutineDispatcher. Construction and create only keep the providers.
 * get() later resolves all three and passes them to newInstance, which callers that already have
 * the dependencies can also use directly.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.MisComprasRepository;

import al.AccountManager;

import javax.inject.Provider;

public final class DescargarResumenUseCase_Factory implements Factory<DescargarResumenUseCase> {
  private final Provider<MisComprasRepository> misComprasRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DescargarResumenUseCase_Factory(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.misComprasRepositoryProvider = misComprasRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DescargarResumenUseCase get() {
    // The three provider calls run left to right, and each call builds a separate use case.
    // Because the three parameter types differ, the compiler keeps each value from landing in the
    // wrong slot of newInstance.
    return newInstance(misComprasRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static DescargarResumenUseCase_Factory create(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DescargarResumenUseCase_Factory(misComprasRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static DescargarResumenUseCase newInstance(MisComprasRepository misComprasRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new DescargarResumenUseCase(misComprasRepository, accountManager, dispatcher);
  }
}
