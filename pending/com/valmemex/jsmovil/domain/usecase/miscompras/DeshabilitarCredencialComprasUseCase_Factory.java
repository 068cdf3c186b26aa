/*
 * Provides DeshabilitarCredencialComprasUseCase instances under Dagger's Factory contract, wiring
 * together a MisComprasRepository, an AccountManager and a CoroutineDispatcher. The factory holds
 * only the three providers, each assigned once to a final field. get() resolves them at call time
 * and forwards them to newInstance, so the same factory can serve many requests. create mirrors
 * the constructor for static call sites, and newInstance is the only place that constructs the use
 * case.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.MisComprasRepository;

import al.AccountManager;

import javax.inject.Provider;

public final class DeshabilitarCredencialComprasUseCase_Factory implements Factory<DeshabilitarCredencialComprasUseCase> {
  private final Provider<MisComprasRepository> misComprasRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DeshabilitarCredencialComprasUseCase_Factory(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.misComprasRepositoryProvider = misComprasRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DeshabilitarCredencialComprasUseCase get() {
    // Resolving the providers here rather than in the constructor lets the providers decide, per
    // request, which instances to hand out.
    return newInstance(misComprasRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static DeshabilitarCredencialComprasUseCase_Factory create(
      Provider<MisComprasRepository> misComprasRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DeshabilitarCredencialComprasUseCase_Factory(misComprasRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static DeshabilitarCredencialComprasUseCase newInstance(
      MisComprasRepository misComprasRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new DeshabilitarCredencialComprasUseCase(misComprasRepository, accountManager, dispatcher);
  }
}
