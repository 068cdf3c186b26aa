/*
 * Creates MercadoPagoUseCase objects from a MetodoPagoRepository and a CoroutineDispatcher for
 * dependency injection. The two providers are stored in final fields at construction; get()
 * resolves them and delegates to newInstance, which calls the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase.metodopago;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.MetodoPagoRepository;

import javax.inject.Provider;

public final class MercadoPagoUseCase_Factory implements Factory<MercadoPagoUseCase> {
  private final Provider<MetodoPagoRepository> metodoPagoRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public MercadoPagoUseCase_Factory(Provider<MetodoPagoRepository> metodoPagoRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.metodoPagoRepositoryProvider = metodoPagoRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MercadoPagoUseCase get() {
    // No instance is reused: each call resolves both providers again. A null provider passed to
    // the constructor surfaces here as a NullPointerException.
    return newInstance(metodoPagoRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static MercadoPagoUseCase_Factory create(
      Provider<MetodoPagoRepository> metodoPagoRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MercadoPagoUseCase_Factory(metodoPagoRepositoryProvider, dispatcherProvider);
  }

  public static MercadoPagoUseCase newInstance(MetodoPagoRepository metodoPagoRepository,
      CoroutineDispatcher dispatcher) {
    return new MercadoPagoUseCase(metodoPagoRepository, dispatcher);
  }
}
