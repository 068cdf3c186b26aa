/*
 * Produces QuitarFavoritoInstitucionUseCase objects for Dagger, with the same two dependencies and
 * layout as the add-favourite factory. An InstitucionRepository Provider and a CoroutineDispatcher
 * Provider are stored at construction. get resolves both on each call and hands them to
 * newInstance, which constructs the use case directly.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla.institucion;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import javax.inject.Provider;

public final class QuitarFavoritoInstitucionUseCase_Factory implements Factory<QuitarFavoritoInstitucionUseCase> {
  private final Provider<InstitucionRepository> institucionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public QuitarFavoritoInstitucionUseCase_Factory(
      Provider<InstitucionRepository> institucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.institucionRepositoryProvider = institucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public QuitarFavoritoInstitucionUseCase get() {
    // No result is cached, so each get call constructs a new use case. Whether the repository and
    // dispatcher instances are shared depends on how their Providers are scoped.
    return newInstance(institucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static QuitarFavoritoInstitucionUseCase_Factory create(
      Provider<InstitucionRepository> institucionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new QuitarFavoritoInstitucionUseCase_Factory(institucionRepositoryProvider, dispatcherProvider);
  }

  public static QuitarFavoritoInstitucionUseCase newInstance(
      InstitucionRepository institucionRepository, CoroutineDispatcher dispatcher) {
    return new QuitarFavoritoInstitucionUseCase(institucionRepository, dispatcher);
  }
}
