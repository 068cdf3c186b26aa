/*
 * Maps each order state to a colour resource id. The upper-case names are aliases of the
 * camel-case ones; for example, COLOR_ANULADO and estadoAnulado are the same colorRojo id.
 */
package com.valmemex.farmacia;

/** Colours of the order states. */
public final class ColorIds {
    public static final int estadoIniciado = R.color.colorActivo;
    public static final int estadoEnPreparacion = R.color.colorNaranja;
    public static final int estadoPendiente = R.color.colorAmarillo;
    public static final int estadoAnulado = R.color.colorRojo;
    public static final int COLOR_ACTIVO = estadoIniciado;
    public static final int COLOR_PREPARACION = estadoEnPreparacion;
    public static final int COLOR_PENDIENTE = estadoPendiente;
    public static final int COLOR_ANULADO = estadoAnulado;
}
