package com.valmemex.jsmovil.domain.usecase.perfil;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.CredencialRepository;

import vn.a_2;

/**
 * Creates a GetDatosQrUseCase from a credential repository and a dispatcher. No instance is kept,
 * so every get() constructs a new one.
 */
public final class GetDatosQrUseCase_Factory implements e_2<GetDatosQrUseCase> {
  private final a_2<CredencialRepository> credencialRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GetDatosQrUseCase_Factory(a_2<CredencialRepository> credencialRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.credencialRepositoryProvider = credencialRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetDatosQrUseCase get() {
    return newInstance(credencialRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetDatosQrUseCase_Factory create(
      a_2<CredencialRepository> credencialRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GetDatosQrUseCase_Factory(credencialRepositoryProvider, dispatcherProvider);
  }

  /**
   * Argument order must match the GetDatosQrUseCase constructor: repository first, dispatcher
   * second. Both are passed through unchanged.
   */
  public static GetDatosQrUseCase newInstance(CredencialRepository credencialRepository,
      CoroutineDispatcher dispatcher) {
    return new GetDatosQrUseCase(credencialRepository, dispatcher);
  }
}
