/*
 * Wires ObtenerAutorizacionesUseCase for Dagger from three providers: the authorizations
 * repository, an AccountManager and a coroutine dispatcher. The factory keeps the providers
 * unresolved until get(). get() obtains one value from each and passes them to newInstance, which
 * calls the constructor with the arguments in the same order as the fields.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import javax.inject.Provider;

public final class ObtenerAutorizacionesUseCase_Factory implements Factory<ObtenerAutorizacionesUseCase> {
  private final Provider<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerAutorizacionesUseCase_Factory(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * All three providers are queried on every call, and a new use case is built each time.
   */
  @Override
  public ObtenerAutorizacionesUseCase get() {
    return newInstance(autorizacionesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerAutorizacionesUseCase_Factory create(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerAutorizacionesUseCase_Factory(autorizacionesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * If a dependency is added or reordered in the use case constructor, this parameter list, get()
   * and create() must change together. All three pass the values positionally.
   */
  public static ObtenerAutorizacionesUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new ObtenerAutorizacionesUseCase(autorizacionesRepository, accountManager, dispatcher);
  }
}
