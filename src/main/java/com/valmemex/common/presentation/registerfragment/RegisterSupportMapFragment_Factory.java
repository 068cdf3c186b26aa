/*
 * Dagger factory that creates a new RegisterSupportMapFragment with no dependencies on each get(),
 * while create() returns a single shared factory, built when its nested holder class first loads.
 */
package com.valmemex.common.presentation.registerfragment;

import dagger.internal.Factory;

public final class RegisterSupportMapFragment_Factory implements Factory<RegisterSupportMapFragment> {
  @Override
  public RegisterSupportMapFragment get() {
    return newInstance();
  }

  public static RegisterSupportMapFragment_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegisterSupportMapFragment newInstance() {
    return new RegisterSupportMapFragment();
  }

  private static final class InstanceHolder {
    private static final RegisterSupportMapFragment_Factory INSTANCE = new RegisterSupportMapFragment_Factory();
  }
}
