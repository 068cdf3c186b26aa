/*
 * Creates GetProvinciasUseCase objects from a ProvinciasRepository and a CoroutineDispatcher. The
 * constructor or create() captures the providers, get() resolves them, and newInstance does the
 * construction, so both paths end in the same constructor call.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.ProvinciasRepository;

import javax.inject.Provider;

public final class GetProvinciasUseCase_Factory implements Factory<GetProvinciasUseCase> {
  private final Provider<ProvinciasRepository> provinciasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetProvinciasUseCase_Factory(Provider<ProvinciasRepository> provinciasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.provinciasRepositoryProvider = provinciasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetProvinciasUseCase get() {
    // The constructor stores its arguments without checking them, so a null provider passed in
    // earlier fails here with a NullPointerException.
    return newInstance(provinciasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetProvinciasUseCase_Factory create(
      Provider<ProvinciasRepository> provinciasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetProvinciasUseCase_Factory(provinciasRepositoryProvider, dispatcherProvider);
  }

  /**
   * Takes dependencies that are already resolved, for callers that hold the objects rather than
   * providers.
   */
  public static GetProvinciasUseCase newInstance(ProvinciasRepository provinciasRepository,
      CoroutineDispatcher dispatcher) {
    return new GetProvinciasUseCase(provinciasRepository, dispatcher);
  }
}
