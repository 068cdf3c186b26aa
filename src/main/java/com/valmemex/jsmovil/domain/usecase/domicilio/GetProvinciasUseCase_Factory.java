package com.valmemex.jsmovil.domain.usecase.domicilio;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ProvinciasRepository;

import vn.a_2;

/**
 * Keeps the two providers and reads them only in get(). A null provider passed in therefore fails
 * there, not at construction.
 */
public final class GetProvinciasUseCase_Factory implements e_2 {
  private final a_2<ProvinciasRepository> provinciasRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public GetProvinciasUseCase_Factory(a_2<ProvinciasRepository> provinciasRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.provinciasRepositoryProvider = provinciasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetProvinciasUseCase get() {
    return newInstance(provinciasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetProvinciasUseCase_Factory create(
      a_2<ProvinciasRepository> provinciasRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new GetProvinciasUseCase_Factory(provinciasRepositoryProvider, dispatcherProvider);
  }

  public static GetProvinciasUseCase newInstance(ProvinciasRepository provinciasRepository,
      CoroutineDispatcher dispatcher) {
    return new GetProvinciasUseCase(provinciasRepository, dispatcher);
  }
}
