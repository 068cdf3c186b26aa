/*
 * Produces ConsultarConceptosDeudaUseCase objects for Dagger from two providers, one for a
 * DeudasRepository and one for a CoroutineDispatcher. Both providers are captured once in final
 * fields; get reads them on demand and forwards the results to newInstance, the only place the use
 * case constructor runs.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.DeudasRepository;

public final class ConsultarConceptosDeudaUseCase_Factory implements Factory<ConsultarConceptosDeudaUseCase> {
  private final Provider<DeudasRepository> deudasRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ConsultarConceptosDeudaUseCase_Factory(Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.deudasRepositoryProvider = deudasRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ConsultarConceptosDeudaUseCase get() {
    // Each call yields a separate use case built from the providers' current values, with the
    // repository resolved first and the dispatcher second.
    return newInstance(deudasRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ConsultarConceptosDeudaUseCase_Factory create(
      Provider<DeudasRepository> deudasRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ConsultarConceptosDeudaUseCase_Factory(deudasRepositoryProvider, dispatcherProvider);
  }

  public static ConsultarConceptosDeudaUseCase newInstance(DeudasRepository deudasRepository,
      CoroutineDispatcher dispatcher) {
    return new ConsultarConceptosDeudaUseCase(deudasRepository, dispatcher);
  }
}
