/*
 * Supplies ComprobarDuplicidadComprobanteUseCase to Dagger with three dependencies: a
 * ReintegrosRepository, an AccountManager and a CoroutineDispatcher. The factory only stores their
 * providers. The get method resolves all three, and newInstance passes them to the constructor in
 * that same order.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReintegrosRepository;

import javax.inject.Provider;

public final class ComprobarDuplicidadComprobanteUseCase_Factory implements Factory<ComprobarDuplicidadComprobanteUseCase> {
  private final Provider<ReintegrosRepository> reintegrosRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ComprobarDuplicidadComprobanteUseCase_Factory(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.reintegrosRepositoryProvider = reintegrosRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ComprobarDuplicidadComprobanteUseCase get() {
    // Providers are read in declaration order on each call and a new use case is built every time,
    // so any sharing of the repository or account manager comes from their own bindings.
    return newInstance(reintegrosRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor, taking the same three providers.
   */
  public static ComprobarDuplicidadComprobanteUseCase_Factory create(
      Provider<ReintegrosRepository> reintegrosRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ComprobarDuplicidadComprobanteUseCase_Factory(reintegrosRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ComprobarDuplicidadComprobanteUseCase newInstance(
      ReintegrosRepository reintegrosRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ComprobarDuplicidadComprobanteUseCase(reintegrosRepository, accountManager, dispatcher);
  }
}
