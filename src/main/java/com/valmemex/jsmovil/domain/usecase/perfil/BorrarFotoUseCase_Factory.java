package com.valmemex.jsmovil.domain.usecase.perfil;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.FotoRepository;

import javax.inject.Provider;

/**
 * Builds a new BorrarFotoUseCase on every get(). Only the Provider holders are stored, so any sharing
 * of the repository or dispatcher depends on what those holders return.
 */
public final class BorrarFotoUseCase_Factory implements Factory<BorrarFotoUseCase> {
  private final Provider<FotoRepository> fotoRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public BorrarFotoUseCase_Factory(Provider<FotoRepository> fotoRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.fotoRepositoryProvider = fotoRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BorrarFotoUseCase get() {
    return newInstance(fotoRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static BorrarFotoUseCase_Factory create(Provider<FotoRepository> fotoRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new BorrarFotoUseCase_Factory(fotoRepositoryProvider, dispatcherProvider);
  }

  public static BorrarFotoUseCase newInstance(FotoRepository fotoRepository,
      CoroutineDispatcher dispatcher) {
    return new BorrarFotoUseCase(fotoRepository, dispatcher);
  }
}
