/*
 * Creates ObtenerDocumentosAutorizacionUseCase for Dagger. It stores providers for the
 * authorizations repository, an AccountManager and a coroutine dispatcher, and resolves them only
 * inside get(). get() then passes the three values to newInstance, which forwards them
 * positionally to the use case constructor in the same order the fields are declared.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import javax.inject.Provider;

public final class ObtenerDocumentosAutorizacionUseCase_Factory implements Factory<ObtenerDocumentosAutorizacionUseCase> {
  private final Provider<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerDocumentosAutorizacionUseCase_Factory(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call yields a distinct use case built from freshly requested provider values. Caching, if
   * any, lives in the providers.
   */
  @Override
  public ObtenerDocumentosAutorizacionUseCase get() {
    return newInstance(autorizacionesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerDocumentosAutorizacionUseCase_Factory create(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerDocumentosAutorizacionUseCase_Factory(autorizacionesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Static and provider-free, so it can be used wherever the three dependencies are already
   * available without going through get().
   */
  public static ObtenerDocumentosAutorizacionUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerDocumentosAutorizacionUseCase(autorizacionesRepository, accountManager, dispatcher);
  }
}
