package com.valmemex.jsmovil.domain.usecase.perfil;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DispositivoGCMRepository;

import vn.a_2;

/**
 * Builds a RegistrarDispositivoGCMUseCase from a device repository and a dispatcher. No instance
 * is kept, so every get() gives a new use case.
 */
public final class RegistrarDispositivoGCMUseCase_Factory implements e_2<RegistrarDispositivoGCMUseCase> {
  private final a_2<DispositivoGCMRepository> repositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public RegistrarDispositivoGCMUseCase_Factory(a_2<DispositivoGCMRepository> repositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RegistrarDispositivoGCMUseCase get() {
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static RegistrarDispositivoGCMUseCase_Factory create(
      a_2<DispositivoGCMRepository> repositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new RegistrarDispositivoGCMUseCase_Factory(repositoryProvider, dispatcherProvider);
  }

  /**
   * This builds the use case directly from dependencies already obtained, bypassing the a_2
   * holders. Order: repository, then dispatcher.
   */
  public static RegistrarDispositivoGCMUseCase newInstance(DispositivoGCMRepository repository,
      CoroutineDispatcher dispatcher) {
    return new RegistrarDispositivoGCMUseCase(repository, dispatcher);
  }
}
