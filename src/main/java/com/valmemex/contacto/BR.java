package com.valmemex.contacto;

/**
 * <p>
 * This class holds all the Binding Resources ids
 * </p>
 **/
public class BR {
  /**
   * Id 0 stands for all bindable properties at once; named ids follow from 1.
   */
  public static final int _all = 0;
  public static final int adapter = 1;
  public static final int comercioViewModel = 2;
  public static final int mViewModel = 3;
  public static final int model = 4;
  public static final int viewModel = 5;
}
