/*
 * Copies layout resource ids into constants whose names do not always follow the file:
 * itemTelefono is item_direccion_telefono and markerInfoWindowLayoutId is marker_mapa.
 */
package com.valmemex.compras;

/** Layouts of the compras module. */
public final class Layouts {
    public static final int comercioFragment = R.layout.comercio_base_fragment;
    public static final int itemComercio = R.layout.item_comercio;
    public static final int itemTelefono = R.layout.item_direccion_telefono;
    public static final int VIEW_LISTA_RESULTADO = R.layout.lista_resultado_expandible_fragment;
    public static final int dialogCustom = R.layout.dialog_custom;
    public static final int markerInfoWindowLayoutId = R.layout.marker_mapa;
}
