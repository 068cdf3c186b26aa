/*
 * Declares the single method through which a component injects an EntidadesSucursalesFragment.
 */
package com.valmemex.common.presentation.cbuentidadsucursal;

public interface EntidadesSucursalesFragment_GeneratedInjector {
  void injectEntidadesSucursalesFragment(EntidadesSucursalesFragment entidadesSucursalesFragment);
}
