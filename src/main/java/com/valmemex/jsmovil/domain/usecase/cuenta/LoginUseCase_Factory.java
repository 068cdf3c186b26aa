/*
 * Builds LoginUseCase instances from a LoginRepository and a CoroutineDispatcher supplied through
 * providers. get resolves both and forwards them to newInstance, the one place the LoginUseCase
 * constructor is invoked; create is a static alternative to the public constructor.
 */
package com.valmemex.jsmovil.domain.usecase.cuenta;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.LoginRepository;

import javax.inject.Provider;

public final class LoginUseCase_Factory implements Factory<LoginUseCase> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoginUseCase_Factory(Provider<LoginRepository> loginRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginUseCase get() {
    // Each call yields a distinct LoginUseCase, since this factory keeps no reference to earlier
    // results.
    return newInstance(loginRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoginUseCase_Factory create(Provider<LoginRepository> loginRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoginUseCase_Factory(loginRepositoryProvider, dispatcherProvider);
  }

  public static LoginUseCase newInstance(LoginRepository loginRepository,
      CoroutineDispatcher dispatcher) {
    return new LoginUseCase(loginRepository, dispatcher);
  }
}
