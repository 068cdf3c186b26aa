package com.valmemex.jsmovil.domain.usecase.reclamos;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ReclamosRepository;

import vn.a_2;

/**
 * Factory for EnviarReclamoUseCase. Its values are fetched when get() runs, not when the factory
 * is constructed.
 */
public final class EnviarReclamoUseCase_Factory implements e_2 {
  private final a_2<ReclamosRepository> reclamosRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public EnviarReclamoUseCase_Factory(a_2<ReclamosRepository> reclamosRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.reclamosRepositoryProvider = reclamosRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public EnviarReclamoUseCase get() {
    // The repository is resolved before the dispatcher, and every call returns a fresh use case,
    // never a shared one.
    return newInstance(reclamosRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static EnviarReclamoUseCase_Factory create(
      a_2<ReclamosRepository> reclamosRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new EnviarReclamoUseCase_Factory(reclamosRepositoryProvider, dispatcherProvider);
  }

  public static EnviarReclamoUseCase newInstance(ReclamosRepository reclamosRepository,
      CoroutineDispatcher dispatcher) {
    return new EnviarReclamoUseCase(reclamosRepository, dispatcher);
  }
}
