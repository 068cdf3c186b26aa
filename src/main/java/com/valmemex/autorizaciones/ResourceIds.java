/*
 * Holds a single integer resource id as a public constant.
 */
package com.valmemex.autorizaciones;

public final class ResourceIds {
  public static final int resourceId = 2131886088;
}
