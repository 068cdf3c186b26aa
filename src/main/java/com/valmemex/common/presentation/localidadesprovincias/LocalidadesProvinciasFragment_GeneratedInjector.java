/*
 * Defines the single injection hook a component uses for LocalidadesProvinciasFragment.
 */
package com.valmemex.common.presentation.localidadesprovincias;

public interface LocalidadesProvinciasFragment_GeneratedInjector {
  void injectLocalidadesProvinciasFragment(LocalidadesProvinciasFragment localidadesProvinciasFragment);
}
