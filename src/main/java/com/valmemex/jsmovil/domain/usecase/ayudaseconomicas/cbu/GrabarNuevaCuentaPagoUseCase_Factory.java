package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu;

import al.AccountManager;

import dn.DependencyFactory;

import kotlinx.coroutines.CoroutineDispatcher;

import nh.AyudaEconomicaRepository;

import vn.DependencyProvider;

/**
 * Factory for GrabarNuevaCuentaPagoUseCase. Its repository, account manager and dispatcher are all
 * obtained through providers.
 */
public final class GrabarNuevaCuentaPagoUseCase_Factory implements DependencyFactory {
  private final DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider;

  private final DependencyProvider<AccountManager> accountManagerProvider;

  private final DependencyProvider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Resolution is deferred, so a null provider causes a NullPointerException only once get() is
   * called.
   */
  public GrabarNuevaCuentaPagoUseCase_Factory(
      DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      DependencyProvider<AccountManager> accountManagerProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    this.ayudaEconomicaRepositoryProvider = ayudaEconomicaRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GrabarNuevaCuentaPagoUseCase get() {
    // Each call fetches the repository, then the account manager, then the dispatcher, and
    // constructs a new use case from them.
    return newInstance(ayudaEconomicaRepositoryProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
  }

  public static GrabarNuevaCuentaPagoUseCase_Factory create(
      DependencyProvider<AyudaEconomicaRepository> ayudaEconomicaRepositoryProvider,
      DependencyProvider<AccountManager> accountManagerProvider,
      DependencyProvider<CoroutineDispatcher> dispatcherProvider) {
    return new GrabarNuevaCuentaPagoUseCase_Factory(ayudaEconomicaRepositoryProvider, accountManagerProvider, dispatcherProvider);
  }

  /**
   * Accepts already-resolved instances so the use case can be built without providers.
   */
  public static GrabarNuevaCuentaPagoUseCase newInstance(
      AyudaEconomicaRepository ayudaEconomicaRepository, AccountManager accountManager,
      CoroutineDispatcher dispatcher) {
    return new GrabarNuevaCuentaPagoUseCase(ayudaEconomicaRepository, accountManager, dispatcher);
  }
}
