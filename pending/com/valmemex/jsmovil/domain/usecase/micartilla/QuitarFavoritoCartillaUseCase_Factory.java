/*
 * Supplies QuitarFavoritoCartillaUseCase objects through Dagger's Factory interface. It takes the
 * same three dependencies as MiCartillaUseCase_Factory: a MiCartillaRepository, an AccountManager
 * and a CoroutineDispatcher. Providers are kept as given at construction and consulted only inside
 * get(), so building the factory never triggers their lookups. create and the constructor are
 * interchangeable, and newInstance is the single place that calls the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.micartilla;

import cj.MiCartillaRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import al.AccountManager;

import javax.inject.Provider;

public final class QuitarFavoritoCartillaUseCase_Factory implements Factory<QuitarFavoritoCartillaUseCase> {
  private final Provider<MiCartillaRepository> miCartillaRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public QuitarFavoritoCartillaUseCase_Factory(
      Provider<MiCartillaRepository> miCartillaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.miCartillaRepositoryProvider = miCartillaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public QuitarFavoritoCartillaUseCase get() {
    // Java evaluates the three provider calls left to right before newInstance runs, so a provider
    // that throws stops construction before any use case is created.
    return newInstance(miCartillaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static QuitarFavoritoCartillaUseCase_Factory create(
      Provider<MiCartillaRepository> miCartillaRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new QuitarFavoritoCartillaUseCase_Factory(miCartillaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  public static QuitarFavoritoCartillaUseCase newInstance(MiCartillaRepository miCartillaRepository,
      AccountManager accountManager, CoroutineDispatcher dispatcher) {
    return new QuitarFavoritoCartillaUseCase(miCartillaRepository, accountManager, dispatcher);
  }
}
