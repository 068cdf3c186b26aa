package com.example.gestordocumentos;

/**
 * Assigned in a static block, so these are not compile-time constants and are never inlined.
 */
public final class ResourceIds {
  public static final int id7f0800a8;

  public static final int id7f080187;

  public static final int id7f080193;

  public static final int id7f0801da;

  /** Shown for a document whose file is not available. */
  public static final int unavailableImage = R.drawable.image_not_found;

  /** Shown while an image loads, and when it fails to load. */
  public static final int placeholderImage = R.drawable.progress_animation;

  /** Stands for a PDF document, which opens as a download. */
  public static final int downloadImage = R.drawable.documento_descarga;
  static {
    id7f0800a8 = 2131230888;
    id7f080187 = 2131231111;
    id7f080193 = 2131231123;
    id7f0801da = 2131231194;
  }
}
