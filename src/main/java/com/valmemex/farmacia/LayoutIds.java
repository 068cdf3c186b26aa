/*
 * Exposes the farmacia module's layout resource ids as constants, in two naming styles. Eight are
 * the binding layouts that DataBinderMapperImpl maps. The spinner and item_ layouts are not in its
 * tables, so getDataBinder returns null for them.
 */
package com.valmemex.farmacia;

/** Layouts of the farmacia module. */
public final class LayoutIds {
    public static final int PEDIDO_DETALLE = R.layout.pedido_detalle;
    public static final int PEDIDO_SOCIO = R.layout.pedido_socio;
    public static final int SPINNER_DROPDOWN = R.layout.spinner_dropdown_item;
    public static final int SPINNER_ITEM = R.layout.spinner_item;
    public static final int bandejaPedidosFarmacia = R.layout.bandeja_pedidos_farmacia;
    public static final int buscadorArticulos = R.layout.buscador_articulos;
    public static final int fragmentBandejaPedidos = R.layout.fragment_bandeja_pedidos;
    public static final int fragment_observaciones = R.layout.fragment_observaciones;
    public static final int itemArticulo = R.layout.item_articulo;
    public static final int itemBandejaPedido = R.layout.item_bandeja_pedido;
    public static final int itemDetallePedido = R.layout.item_detalle_pedido;
    public static final int qrLayout = R.layout.qr_layout;
    public static final int seleccionArticulo = R.layout.seleccion_articulo;
}
