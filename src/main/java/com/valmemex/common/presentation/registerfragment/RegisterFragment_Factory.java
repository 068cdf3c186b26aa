/*
 * Dagger factory that creates a new RegisterFragment with no dependencies on each get(), while
 * create() returns one shared factory from a lazily loaded holder class.
 */
package com.valmemex.common.presentation.registerfragment;

import dagger.internal.Factory;

public final class RegisterFragment_Factory implements Factory<RegisterFragment> {
  @Override
  public RegisterFragment get() {
    return newInstance();
  }

  public static RegisterFragment_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegisterFragment newInstance() {
    return new RegisterFragment();
  }

  private static final class InstanceHolder {
    private static final RegisterFragment_Factory INSTANCE = new RegisterFragment_Factory();
  }
}
