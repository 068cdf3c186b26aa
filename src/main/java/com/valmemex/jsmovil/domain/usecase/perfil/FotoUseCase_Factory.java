package com.valmemex.jsmovil.domain.usecase.perfil;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.FotoRepository;

import vn.a_2;

/**
 * Builds a FotoUseCase from a photo repository and a dispatcher. Nothing is cached, so each get()
 * returns a separate use case.
 */
public final class FotoUseCase_Factory implements e_2<FotoUseCase> {
  private final a_2<FotoRepository> fotoRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public FotoUseCase_Factory(a_2<FotoRepository> fotoRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.fotoRepositoryProvider = fotoRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FotoUseCase get() {
    return newInstance(fotoRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static FotoUseCase_Factory create(a_2<FotoRepository> fotoRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new FotoUseCase_Factory(fotoRepositoryProvider, dispatcherProvider);
  }

  /**
   * This builds the use case directly from dependencies already at hand, without going through the
   * a_2 holders.
   */
  public static FotoUseCase newInstance(FotoRepository fotoRepository,
      CoroutineDispatcher dispatcher) {
    return new FotoUseCase(fotoRepository, dispatcher);
  }
}
