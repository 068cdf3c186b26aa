/*
 * Supplies ValidarOtroSocioUseCase objects to Dagger from two providers, one for the
 * authorizations repository and one for the coroutine dispatcher. Construction only stores the
 * providers. get() resolves them and calls newInstance, which builds the use case with the
 * repository followed by the dispatcher.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AutorizacionesRepository;

import javax.inject.Provider;

public final class ValidarOtroSocioUseCase_Factory implements Factory<ValidarOtroSocioUseCase> {
  private final Provider<AutorizacionesRepository> autorizacionesRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ValidarOtroSocioUseCase_Factory(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.autorizacionesRepositoryProvider = autorizacionesRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Each call queries both providers and constructs a new use case. Sharing of dependencies is
   * left entirely to the providers' scoping.
   */
  @Override
  public ValidarOtroSocioUseCase get() {
    return newInstance(autorizacionesRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static ValidarOtroSocioUseCase_Factory create(
      Provider<AutorizacionesRepository> autorizacionesRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValidarOtroSocioUseCase_Factory(autorizacionesRepositoryProvider, dispatcherProvider);
  }

  public static ValidarOtroSocioUseCase newInstance(
      AutorizacionesRepository autorizacionesRepository, CoroutineDispatcher dispatcher) {
    return new ValidarOtroSocioUseCase(autorizacionesRepository, dispatcher);
  }
}
