/*
 * Copies R.id values into same-named int constants in alphabetical order. Each field must name an
 * existing R.id, or compilation fails.
 */
package com.valmemex.compras;

/** View ids of item_comercio and comercio_base_fragment. */
public final class ComercioViewIds {
    /**
     * A field holds only the id. The view's type is whatever the layout declares, so callers cast
     * by the layout, not by the name prefix.
     */
    public static final int cardComercio = R.id.cardComercio;
    public static final int cardDetalle = R.id.cardDetalle;
    public static final int contenedor = R.id.contenedor;
    public static final int imgAgregarContacto = R.id.imgAgregarContacto;
    public static final int imgAlertExc = R.id.imgAlertExc;
    public static final int imgComoLlegar = R.id.imgComoLlegar;
    public static final int imgCompartir = R.id.imgCompartir;
    public static final int imgLlamar = R.id.imgLlamar;
    public static final int imgMostrarEnMapa = R.id.imgMostrarEnMapa;
    public static final int imgTipo = R.id.imgTipo;
    public static final int linearDomicilios = R.id.linearDomicilios;
    public static final int texDescripcion = R.id.texDescripcion;
    public static final int texEmailPagweb = R.id.texEmailPagweb;
    public static final int texNombre = R.id.texNombre;
}
