/*
 * Creates ObtenerDomiciliosDatosPersonalesUseCase objects on demand for Dagger's dependency graph.
 * The factory holds providers for the repository, the AccountManager and the dispatcher. Each get
 * call pulls one value from each provider and forwards the three values to newInstance, which runs
 * the use case constructor. The static create method is the usual entry point for wiring this
 * factory into a component.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales;

import account.AccountManager;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DatosPersonalesRepository;

import javax.inject.Provider;

public final class ObtenerDomiciliosDatosPersonalesUseCase_Factory implements Factory<ObtenerDomiciliosDatosPersonalesUseCase> {
  private final Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider;

  /**
   * Resolved only inside get, never at construction, so the account value comes from the provider
   * at the time the use case is built.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObtenerDomiciliosDatosPersonalesUseCase_Factory(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.datosPersonalesRepositoryProvider = datosPersonalesRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerDomiciliosDatosPersonalesUseCase get() {
    // Calls get on every provider at each invocation. Whatever scoping those providers apply
    // decides whether the repository, account manager and dispatcher are shared between use cases.
    return newInstance(datosPersonalesRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerDomiciliosDatosPersonalesUseCase_Factory create(
      Provider<DatosPersonalesRepository> datosPersonalesRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerDomiciliosDatosPersonalesUseCase_Factory(datosPersonalesRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static ObtenerDomiciliosDatosPersonalesUseCase newInstance(
      DatosPersonalesRepository datosPersonalesRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    // Argument order is repository, account manager, dispatcher. Swapping two values of different
    // types here would not compile.
    return new ObtenerDomiciliosDatosPersonalesUseCase(datosPersonalesRepository, accountManager, dispatcher);
  }
}
