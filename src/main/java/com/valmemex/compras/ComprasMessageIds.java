/*
 * Copies three string resource ids from R into constants; detalleTelefonos takes the
 * seleccionarTelefono string.
 */
package com.valmemex.compras;

/** Messages of the comercio list. */
public final class ComprasMessageIds {
    public static final int detalleTelefonos = R.string.seleccionarTelefono;
    public static final int noPoseeTelefono = R.string.noPoseeTelefono;
    public static final int noPosibleMostrarMapa = R.string.noPosibleMostrarMapa;
}
