package com.valmemex.common.presentation.registerfragment;

/**
 * Contract the fragment's component implements to fill RegisterFragment's injected members.
 */
public interface RegisterFragment_GeneratedInjector {
   void injectRegisterFragment(RegisterFragment registerFragment);
}
