package com.valmemex.jsmovil.domain.usecase.cartilla.institucion;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.InstitucionRepository;

import vn.a_2;

/**
 * Mirrors AgregarFavoritoInstitucionUseCase_Factory with the same two providers. Only the use case
 * it produces differs.
 */
public final class QuitarFavoritoInstitucionUseCase_Factory implements e_2 {
  private final a_2<InstitucionRepository> institucionRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public QuitarFavoritoInstitucionUseCase_Factory(
      a_2<InstitucionRepository> institucionRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.institucionRepositoryProvider = institucionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public QuitarFavoritoInstitucionUseCase get() {
    // Reads both providers on every call, so each caller gets its own
    // QuitarFavoritoInstitucionUseCase.
    return newInstance(institucionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static QuitarFavoritoInstitucionUseCase_Factory create(
      a_2<InstitucionRepository> institucionRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    // The providers are not validated. Null arguments are accepted here and fail only at get().
    return new QuitarFavoritoInstitucionUseCase_Factory(institucionRepositoryProvider, dispatcherProvider);
  }

  public static QuitarFavoritoInstitucionUseCase newInstance(
      InstitucionRepository institucionRepository, CoroutineDispatcher dispatcher) {
    return new QuitarFavoritoInstitucionUseCase(institucionRepository, dispatcher);
  }
}
