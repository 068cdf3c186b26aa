/*
 * Exposes view resource ids from the farmacia layouts as constants, each equal to the R.id of the
 * same name, so findViewById with either value finds the same view. If a view is renamed in its
 * layout, the matching R.id reference here must change too, or the module no longer compiles.
 */
package com.valmemex.farmacia;

/** View ids of the farmacia layouts. */
public final class ViewIds {
    public static final int btnEliminar = R.id.btnEliminar;
    public static final int btnRestar = R.id.btnRestar;
    public static final int btnSumar = R.id.btnSumar;
    public static final int frameContenedor = R.id.frameContenedor;
    public static final int llPedido = R.id.llPedido;
    public static final int tvApellidoNombreDestinatario = R.id.tvApellidoNombreDestinatario;
    public static final int tvCantidad = R.id.tvCantidad;
    public static final int tvDescuento = R.id.tvDescuento;
    public static final int tvEstado = R.id.tvEstado;
    public static final int tvFechaRealizacion = R.id.tvFechaRealizacion;
    public static final int tvNombreArticulo = R.id.tvNombreArticulo;
    public static final int tvNumeroPedido = R.id.tvNumeroPedido;
    public static final int tvPrecioFinal = R.id.tvPrecioFinal;
    public static final int tvPrecioLista = R.id.tvPrecioLista;
}
