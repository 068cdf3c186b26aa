package com.valmemex.jsmovil.domain.usecase.metodopago;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import paymentrepository.MetodoPagoRepository;

import vn.a_2;

/**
 * The repository comes from paymentrepository, not from the address or request repository packages
 * the other factories here draw on.
 */
public final class MercadoPagoUseCase_Factory implements e_2 {
  private final a_2<MetodoPagoRepository> metodoPagoRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public MercadoPagoUseCase_Factory(a_2<MetodoPagoRepository> metodoPagoRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.metodoPagoRepositoryProvider = metodoPagoRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MercadoPagoUseCase get() {
    return newInstance(metodoPagoRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static MercadoPagoUseCase_Factory create(
      a_2<MetodoPagoRepository> metodoPagoRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new MercadoPagoUseCase_Factory(metodoPagoRepositoryProvider, dispatcherProvider);
  }

  /**
   * Arguments must follow the use-case constructor order: repository, then dispatcher.
   */
  public static MercadoPagoUseCase newInstance(MetodoPagoRepository metodoPagoRepository,
      CoroutineDispatcher dispatcher) {
    return new MercadoPagoUseCase(metodoPagoRepository, dispatcher);
  }
}
