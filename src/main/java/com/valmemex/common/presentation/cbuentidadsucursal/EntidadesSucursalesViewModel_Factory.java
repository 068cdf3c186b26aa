/*
 * Builds EntidadesSucursalesViewModel instances for Dagger by pulling an ObtenerSucursalesUseCase
 * from the stored provider on each get() and passing it to the view model's constructor.
 */
package com.valmemex.common.presentation.cbuentidadsucursal;

import com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu.ObtenerSucursalesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntidadesSucursalesViewModel_Factory implements Factory<EntidadesSucursalesViewModel> {
  private final Provider<ObtenerSucursalesUseCase> obtenerSucursalesUseCaseProvider;

  public EntidadesSucursalesViewModel_Factory(
      Provider<ObtenerSucursalesUseCase> obtenerSucursalesUseCaseProvider) {
    this.obtenerSucursalesUseCaseProvider = obtenerSucursalesUseCaseProvider;
  }

  @Override
  public EntidadesSucursalesViewModel get() {
    // The provider is asked on every call, so whether view models share one use case depends on
    // that provider's scoping.
    return newInstance(obtenerSucursalesUseCaseProvider.get());
  }

  public static EntidadesSucursalesViewModel_Factory create(Provider<ObtenerSucursalesUseCase> obtenerSucursalesUseCaseProvider) {
    return new EntidadesSucursalesViewModel_Factory(obtenerSucursalesUseCaseProvider);
  }

  /**
   * Lets callers that already hold a use case build the view model without going through a
   * provider.
   */
  public static EntidadesSucursalesViewModel newInstance(ObtenerSucursalesUseCase obtenerSucursalesUseCase) {
    return new EntidadesSucursalesViewModel(obtenerSucursalesUseCase);
  }
}
