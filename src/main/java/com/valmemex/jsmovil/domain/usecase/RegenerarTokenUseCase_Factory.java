/*
 * Supplies RegenerarTokenUseCase objects to Dagger from providers for an AuthRepository, a
 * TokenService and a CoroutineDispatcher. Creation is deferred: the constructor and create only
 * store the providers, and get takes one value from each and hands them to newInstance.
 */
package com.valmemex.jsmovil.domain.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.AuthRepository;

import service.TokenService;

public final class RegenerarTokenUseCase_Factory implements Factory<RegenerarTokenUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<TokenService> tokenServiceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RegenerarTokenUseCase_Factory(
      Provider<AuthRepository> authRepositoryProvider, Provider<TokenService> tokenServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RegenerarTokenUseCase get() {
    // Nothing is cached here, so each call yields a distinct use case. The three providers are
    // queried from left to right, in the order the parameters are listed.
    return newInstance(authRepositoryProvider.get(), tokenServiceProvider.get(), dispatcherProvider.get());
  }

  public static RegenerarTokenUseCase_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<TokenService> tokenServiceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RegenerarTokenUseCase_Factory(authRepositoryProvider, tokenServiceProvider, dispatcherProvider);
  }

  public static RegenerarTokenUseCase newInstance(AuthRepository authRepository,
      TokenService tokenService, CoroutineDispatcher dispatcher) {
    return new RegenerarTokenUseCase(authRepository, tokenService, dispatcher);
  }
}
