/*
 * Holds the four layout ids that DataBinderMapperImpl uses as keys of layoutKeys and as values in
 * its tag lookup.
 */
package com.example.gestordocumentos;

public final class LayoutIds {
  public static final int imagenCarruselLayout;

  public static final int selectorDocumentacionLayout;

  public static final int subirDocumentacionFragmentNuevo;

  public static final int visualizadorImagenFragment;
  static {
    imagenCarruselLayout = 2131493077;
    selectorDocumentacionLayout = 2131493233;
    subirDocumentacionFragmentNuevo = 2131493247;
    visualizadorImagenFragment = 2131493276;
  }
}
