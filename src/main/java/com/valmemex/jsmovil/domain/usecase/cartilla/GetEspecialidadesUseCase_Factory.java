/*
 * Produces GetEspecialidadesUseCase objects for Dagger from two Providers, one for the
 * EspecialidadRepository and one for the CoroutineDispatcher. create wraps the Providers in a
 * factory, and get resolves both and delegates to newInstance. newInstance is the one place that
 * calls the use case constructor, so any change to that constructor's parameters must be mirrored
 * in create, get and newInstance.
 */
package com.valmemex.jsmovil.domain.usecase.cartilla;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.EspecialidadRepository;

import javax.inject.Provider;

public final class GetEspecialidadesUseCase_Factory implements Factory<GetEspecialidadesUseCase> {
  private final Provider<EspecialidadRepository> especialidadRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetEspecialidadesUseCase_Factory(
      Provider<EspecialidadRepository> especialidadRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.especialidadRepositoryProvider = especialidadRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetEspecialidadesUseCase get() {
    return newInstance(especialidadRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static GetEspecialidadesUseCase_Factory create(
      Provider<EspecialidadRepository> especialidadRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetEspecialidadesUseCase_Factory(especialidadRepositoryProvider, dispatcherProvider);
  }

  public static GetEspecialidadesUseCase newInstance(
      EspecialidadRepository especialidadRepository, CoroutineDispatcher dispatcher) {
    return new GetEspecialidadesUseCase(especialidadRepository, dispatcher);
  }
}
