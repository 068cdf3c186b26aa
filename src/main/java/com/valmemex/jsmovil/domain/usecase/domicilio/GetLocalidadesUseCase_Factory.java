package com.valmemex.jsmovil.domain.usecase.domicilio;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.LocalidadesRepository;

import vn.a_2;

/**
 * Builds a GetLocalidadesUseCase from a repository and a dispatcher. It holds only the two
 * providers and never keeps a built use case.
 */
public final class GetLocalidadesUseCase_Factory implements e_2 {
  private final a_2<LocalidadesRepository> localidadesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GetLocalidadesUseCase_Factory(a_2<LocalidadesRepository> localidadesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.localidadesRepositoryProvider = localidadesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetLocalidadesUseCase get() {
    return newInstance(localidadesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetLocalidadesUseCase_Factory create(
      a_2<LocalidadesRepository> localidadesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GetLocalidadesUseCase_Factory(localidadesRepositoryProvider, dispatcherProvider);
  }

  public static GetLocalidadesUseCase newInstance(LocalidadesRepository localidadesRepository,
      CoroutineDispatcher dispatcher) {
    return new GetLocalidadesUseCase(localidadesRepository, dispatcher);
  }
}
