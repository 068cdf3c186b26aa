/*
 * Copies the name, observation and phone colour resource ids from R into constants.
 */
package com.valmemex.compras;

/** Colours of the comercio list. */
public final class ComprasColors {
    public static final int colorNombre = R.color.colorNombre;
    public static final int colorNombreObservacion = R.color.colorObservacion;
    public static final int colorTelefono = R.color.colorTelefono;
}
