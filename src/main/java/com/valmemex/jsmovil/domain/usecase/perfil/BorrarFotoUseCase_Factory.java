package com.valmemex.jsmovil.domain.usecase.perfil;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.FotoRepository;

import vn.a_2;

/**
 * Builds a new BorrarFotoUseCase on every get(). Only the a_2 holders are stored, so any sharing
 * of the repository or dispatcher depends on what those holders return.
 */
public final class BorrarFotoUseCase_Factory implements e_2<BorrarFotoUseCase> {
  private final a_2<FotoRepository> fotoRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public BorrarFotoUseCase_Factory(a_2<FotoRepository> fotoRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.fotoRepositoryProvider = fotoRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BorrarFotoUseCase get() {
    return newInstance(fotoRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static BorrarFotoUseCase_Factory create(a_2<FotoRepository> fotoRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new BorrarFotoUseCase_Factory(fotoRepositoryProvider, dispatcherProvider);
  }

  public static BorrarFotoUseCase newInstance(FotoRepository fotoRepository,
      CoroutineDispatcher dispatcher) {
    return new BorrarFotoUseCase(fotoRepository, dispatcher);
  }
}
