/*
 * Builds InfoMisComprasUseCase objects for Dagger from a MisComprasRepository, an AccountManager
 * and a CoroutineDispatcher, each supplied through a Provider. The constructor stores the
 * providers untouched. get() resolves them in parameter order and passes them to newInstance,
 * while create offers a static route to the same constructor.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.MisComprasRepository;

import al.AccountManager;

import javax.inject.Provider;

public final class InfoMisComprasUseCase_Factory implements Factory<InfoMisComprasUseCase> {
  private final Provider<MisComprasRepository> misComprasRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public InfoMisComprasUseCase_Factory(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.misComprasRepositoryProvider = misComprasRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InfoMisComprasUseCase get() {
    // If any provider throws, the exception passes straight out of get() and no use case is built,
    // since all three values are fetched before newInstance runs.
    return newInstance(misComprasRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static InfoMisComprasUseCase_Factory create(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new InfoMisComprasUseCase_Factory(misComprasRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static InfoMisComprasUseCase newInstance(MisComprasRepository misComprasRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new InfoMisComprasUseCase(misComprasRepository, accountManager, dispatcher);
  }
}
