package com.valmemex.jsmovil.domain.usecase.domicilio;

import addressrepository.ProvinciaRepository;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import vn.a_2;

/**
 * Takes a ProvinciaRepository from addressrepository. That type differs from the
 * ProvinciasRepository used by GetProvinciasUseCase_Factory.
 */
public final class ObtenerProvinciasPorPaisUseCase_Factory implements e_2 {
  private final a_2<ProvinciaRepository> provinciaRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public ObtenerProvinciasPorPaisUseCase_Factory(a_2<ProvinciaRepository> provinciaRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.provinciaRepositoryProvider = provinciaRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ObtenerProvinciasPorPaisUseCase get() {
    return newInstance(provinciaRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ObtenerProvinciasPorPaisUseCase_Factory create(
      a_2<ProvinciaRepository> provinciaRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new ObtenerProvinciasPorPaisUseCase_Factory(provinciaRepositoryProvider, dispatcherProvider);
  }

  /**
   * Parameter order must match the use-case constructor: repository, then dispatcher.
   */
  public static ObtenerProvinciasPorPaisUseCase newInstance(ProvinciaRepository provinciaRepository,
      CoroutineDispatcher dispatcher) {
    return new ObtenerProvinciasPorPaisUseCase(provinciaRepository, dispatcher);
  }
}
