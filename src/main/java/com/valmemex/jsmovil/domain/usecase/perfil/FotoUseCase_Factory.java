/*
 * Supplies FotoUseCase instances for Dagger. The constructor or create() stores two Provider
 * holders. Each get() pulls a FotoRepository and a CoroutineDispatcher from them and passes both
 * to newInstance, which calls the FotoUseCase constructor.
 */
package com.valmemex.jsmovil.domain.usecase.perfil;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.FotoRepository;

import javax.inject.Provider;

public final class FotoUseCase_Factory implements Factory<FotoUseCase> {
  private final Provider<FotoRepository> fotoRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FotoUseCase_Factory(Provider<FotoRepository> fotoRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.fotoRepositoryProvider = fotoRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FotoUseCase get() {
    // Java evaluates arguments left to right, so the repository holder is asked first; if it
    // throws, the dispatcher holder is never called.
    return newInstance(fotoRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static FotoUseCase_Factory create(Provider<FotoRepository> fotoRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FotoUseCase_Factory(fotoRepositoryProvider, dispatcherProvider);
  }

  /**
   * This builds the use case directly from dependencies already at hand, without going through the
   * Provider holders.
   */
  public static FotoUseCase newInstance(FotoRepository fotoRepository,
      CoroutineDispatcher dispatcher) {
    return new FotoUseCase(fotoRepository, dispatcher);
  }
}
