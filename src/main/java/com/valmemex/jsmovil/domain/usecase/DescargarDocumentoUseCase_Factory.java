/*
 * Adapts two injection providers into a Dagger factory for DescargarDocumentoUseCase, and resolves
 * neither dependency until get is called. The constructor and create only store the providers, and
 * newInstance is the one place that calls the use case constructor.
 */
package com.valmemex.jsmovil.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DescargasRepository;

/**
 * Supplies a DescargarDocumentoUseCase built from a DescargasRepository provider and a
 * CoroutineDispatcher provider.
 */
public final class DescargarDocumentoUseCase_Factory implements Factory<DescargarDocumentoUseCase> {
  private final Provider<DescargasRepository> repositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DescargarDocumentoUseCase_Factory(Provider<DescargasRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DescargarDocumentoUseCase get() {
    // Each call resolves both providers again and builds a new use case. Java evaluates arguments
    // from left to right, so the repository is obtained before the dispatcher.
    return newInstance(repositoryProvider.get(), dispatcherProvider.get());
  }

  public static DescargarDocumentoUseCase_Factory create(
      Provider<DescargasRepository> repositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DescargarDocumentoUseCase_Factory(repositoryProvider, dispatcherProvider);
  }

  public static DescargarDocumentoUseCase newInstance(DescargasRepository repository,
      CoroutineDispatcher dispatcher) {
    return new DescargarDocumentoUseCase(repository, dispatcher);
  }
}
