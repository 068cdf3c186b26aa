/*
 * Contract the fragment's component implements to fill MetodoPagoFragment's injected members.
 */
package com.valmemex.common.presentation.metodopago.presentation;

public interface MetodoPagoFragment_GeneratedInjector {
   void injectMetodoPagoFragment(MetodoPagoFragment metodoPagoFragment);
}
