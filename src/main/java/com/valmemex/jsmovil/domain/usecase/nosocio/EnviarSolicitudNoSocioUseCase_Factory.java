package com.valmemex.jsmovil.domain.usecase.nosocio;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import mj.NoSocioRepository;

import vn.a_2;

/**
 * Builds EnviarSolicitudNoSocioUseCase from just a NoSocioRepository and a dispatcher, with no
 * AccountManager involved.
 */
public final class EnviarSolicitudNoSocioUseCase_Factory implements e_2 {
  private final a_2<NoSocioRepository> noSocioRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public EnviarSolicitudNoSocioUseCase_Factory(
      a_2<NoSocioRepository> noSocioRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    // Only stored here; the providers are first queried when get() runs.
    this.noSocioRepositoryProvider = noSocioRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnviarSolicitudNoSocioUseCase get() {
    // Returns a new use case on every call, since nothing is cached.
    return newInstance(noSocioRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static EnviarSolicitudNoSocioUseCase_Factory create(
      a_2<NoSocioRepository> noSocioRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new EnviarSolicitudNoSocioUseCase_Factory(noSocioRepositoryProvider, dispatcherProvider);
  }

  public static EnviarSolicitudNoSocioUseCase newInstance(NoSocioRepository noSocioRepository,
      CoroutineDispatcher dispatcher) {
    return new EnviarSolicitudNoSocioUseCase(noSocioRepository, dispatcher);
  }
}
