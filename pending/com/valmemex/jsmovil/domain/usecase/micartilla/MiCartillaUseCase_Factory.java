/*
 * Builds MiCartillaUseCase objects for Dagger's Factory contract from three injected providers: a
 * repository, an account manager and a coroutine dispatcher. The constructor only stores the
 * providers. Nothing is resolved until get() runs, which pulls one value from each provider and
 * hands them to newInstance. create is a static shorthand for the constructor, and newInstance
 * lets callers that already hold the three dependencies build the use case directly.
 */
package com.valmemex.jsmovil.domain.usecase.micartilla;

import cj.MiCartillaRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import al.AccountManager;

import javax.inject.Provider;

public final class MiCartillaUseCase_Factory implements Factory<MiCartillaUseCase> {
  private final Provider<MiCartillaRepository> miCartillaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public MiCartillaUseCase_Factory(Provider<MiCartillaRepository> miCartillaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.miCartillaRepositoryProvider = miCartillaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MiCartillaUseCase get() {
    // Each call asks every provider again, in argument order (repository, account manager,
    // dispatcher), and builds a new use case.
    return newInstance(miCartillaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static MiCartillaUseCase_Factory create(Provider<MiCartillaRepository> miCartillaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MiCartillaUseCase_Factory(miCartillaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static MiCartillaUseCase newInstance(MiCartillaRepository miCartillaRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new MiCartillaUseCase(miCartillaRepository, accountManager, dispatcher);
  }
}
