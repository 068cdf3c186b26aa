/*
 * Supplies GetDatosQrUseCase instances. The constructor or create() keeps a CredencialRepository
 * holder and a CoroutineDispatcher holder, and get() asks each holder once per call before handing
 * both values to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.perfil;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CredencialRepository;

import javax.inject.Provider;

public final class GetDatosQrUseCase_Factory implements Factory<GetDatosQrUseCase> {
  private final Provider<CredencialRepository> credencialRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetDatosQrUseCase_Factory(Provider<CredencialRepository> credencialRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.credencialRepositoryProvider = credencialRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetDatosQrUseCase get() {
    // No null checks are made when the factory is built, so a holder left null fails with
    // NullPointerException only at this call.
    return newInstance(credencialRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetDatosQrUseCase_Factory create(
      Provider<CredencialRepository> credencialRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetDatosQrUseCase_Factory(credencialRepositoryProvider, dispatcherProvider);
  }

  /**
   * Can be called without a factory when both dependencies are already at hand.
   */
  public static GetDatosQrUseCase newInstance(CredencialRepository credencialRepository,
      CoroutineDispatcher dispatcher) {
    return new GetDatosQrUseCase(credencialRepository, dispatcher);
  }
}
