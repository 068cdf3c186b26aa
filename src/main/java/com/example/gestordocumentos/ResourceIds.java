package com.example.gestordocumentos;

/**
 * Assigned in a static block, so these are not compile-time constants and are never inlined.
 */
public final class ResourceIds {
  public static final int id7f0800a8;

  public static final int id7f080187;

  public static final int id7f080193;

  public static final int id7f0801da;
  static {
    id7f0800a8 = 2131230888;
    id7f080187 = 2131231111;
    id7f080193 = 2131231123;
    id7f0801da = 2131231194;
  }
}
