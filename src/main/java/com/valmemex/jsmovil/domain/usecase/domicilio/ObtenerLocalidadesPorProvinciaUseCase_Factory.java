package com.valmemex.jsmovil.domain.usecase.domicilio;

import addressrepository.LocalidadesPorProvinciaRepository;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import vn.a_2;

/**
 * Named localidadesRepositoryProvider, but it carries a LocalidadesPorProvinciaRepository from
 * addressrepository. That is not the LocalidadesRepository used by GetLocalidadesUseCase_Factory.
 */
public final class ObtenerLocalidadesPorProvinciaUseCase_Factory implements e_2 {
  private final a_2<LocalidadesPorProvinciaRepository> localidadesRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerLocalidadesPorProvinciaUseCase_Factory(
      a_2<LocalidadesPorProvinciaRepository> localidadesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.localidadesRepositoryProvider = localidadesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerLocalidadesPorProvinciaUseCase get() {
    return newInstance(localidadesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerLocalidadesPorProvinciaUseCase_Factory create(
      a_2<LocalidadesPorProvinciaRepository> localidadesRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerLocalidadesPorProvinciaUseCase_Factory(localidadesRepositoryProvider, dispatcherProvider);
  }

  /**
   * Builds the use case from ready values, without going through any provider.
   */
  public static ObtenerLocalidadesPorProvinciaUseCase newInstance(
      LocalidadesPorProvinciaRepository localidadesRepository, CoroutineDispatcher dispatcher) {
    return new ObtenerLocalidadesPorProvinciaUseCase(localidadesRepository, dispatcher);
  }
}
