package com.valmemex.jsmovil.domain.usecase.cuenta;

import dn.e_2;

import kotlinx.coroutines.CoroutineDispatcher;

import repository.LoginRepository;

import vn.a_2;

/**
 * Builds a LoginUseCase from a LoginRepository and a CoroutineDispatcher. Only the sources are
 * held, so each get() result is independent.
 */
public final class LoginUseCase_Factory implements e_2 {
  private final a_2<LoginRepository> loginRepositoryProvider;

  private final a_2<CoroutineDispatcher> dispatcherProvider;

  public LoginUseCase_Factory(a_2<LoginRepository> loginRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Every call makes a new LoginUseCase. The repository is fetched before the dispatcher.
   */
  @Override
  public LoginUseCase get() {
    return newInstance(loginRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoginUseCase_Factory create(a_2<LoginRepository> loginRepositoryProvider,
      a_2<CoroutineDispatcher> dispatcherProvider) {
    return new LoginUseCase_Factory(loginRepositoryProvider, dispatcherProvider);
  }

  /**
   * Parameter order mirrors the LoginUseCase constructor.
   */
  public static LoginUseCase newInstance(LoginRepository loginRepository,
      CoroutineDispatcher dispatcher) {
    return new LoginUseCase(loginRepository, dispatcher);
  }
}
