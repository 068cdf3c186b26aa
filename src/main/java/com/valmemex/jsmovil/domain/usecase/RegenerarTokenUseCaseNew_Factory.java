/*
 * Builds RegenerarTokenUseCaseNew instances for Dagger from three providers: one for an
 * AuthRepositoryNew, one for a TokenService and one for a CoroutineDispatcher. The constructor and
 * create only keep the providers, so nothing is resolved until get runs. get then delegates to
 * newInstance, the one place the use case constructor is called.
 */
package com.valmemex.jsmovil.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AuthRepositoryNew;

import service.TokenService;

public final class RegenerarTokenUseCaseNew_Factory implements Factory<RegenerarTokenUseCaseNew> {
  private final Provider<AuthRepositoryNew> authRepositoryProvider;

  private final Provider<TokenService> tokenServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RegenerarTokenUseCaseNew_Factory(
      Provider<AuthRepositoryNew> authRepositoryProvider, Provider<TokenService> tokenServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RegenerarTokenUseCaseNew get() {
    // Resolves all three providers on every call, in argument order (repository, token service,
    // dispatcher). It returns a new use case each time rather than a cached one.
    return newInstance(authRepositoryProvider.get(), tokenServiceProvider.get(), dispatcherProvider.get());
  }

  public static RegenerarTokenUseCaseNew_Factory create(
      Provider<AuthRepositoryNew> authRepositoryProvider, Provider<TokenService> tokenServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RegenerarTokenUseCaseNew_Factory(authRepositoryProvider, tokenServiceProvider, dispatcherProvider);
  }

  public static RegenerarTokenUseCaseNew newInstance(AuthRepositoryNew authRepository,
      TokenService tokenService, CoroutineDispatcher dispatcher) {
    return new RegenerarTokenUseCaseNew(authRepository, tokenService, dispatcher);
  }
}
