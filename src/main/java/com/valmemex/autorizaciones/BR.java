/*
 * Integer ids for the bindable variables. The value all (0) signals a change to the whole object.
 */
package com.valmemex.autorizaciones;

public class BR {
  public static final int all = 0;

  public static final int viewModel = 3;

  public static final int model = 4;
}
