/*
 * Builds ObtenerDetalleAutorizacionUseCase for Dagger from a repository, an AccountManager and a
 * dispatcher, each reached through its own provider. The constructor and create() only record the
 * providers. get() resolves all three at call time and passes them to newInstance in the order
 * repository, account manager, dispatcher, which matches the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import javax.inject.Provider;

public final class ObtenerDetalleAutorizacionUseCase_Factory implements Factory<ObtenerDetalleAutorizacionUseCase> {
  private final Provider<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerDetalleAutorizacionUseCase_Factory(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Every invocation resolves each provider afresh and allocates a new use case. This class holds
   * no single shared instance.
   */
  @Override
  public ObtenerDetalleAutorizacionUseCase get() {
    return newInstance(autorizacionesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerDetalleAutorizacionUseCase_Factory create(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerDetalleAutorizacionUseCase_Factory(autorizacionesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Lets callers build the use case from values they already hold, bypassing the providers. The
   * argument order here must keep matching the use case constructor.
   */
  public static ObtenerDetalleAutorizacionUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerDetalleAutorizacionUseCase(autorizacionesRepository, accountManager, dispatcher);
  }
}
