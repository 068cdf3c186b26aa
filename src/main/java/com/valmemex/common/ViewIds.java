/*
 * Copies the R.id view ids used by the module's layouts into same-named int constants. Each value
 * is the id R assigns and never changes at runtime.
 */
package com.valmemex.common;

/** View ids of the common module layouts. */
public final class ViewIds {
    public static final int ctvItem = R.id.ctvItem;
    public static final int divisorVertical = R.id.divisorVertical;
    public static final int idStatusText = R.id.idStatusText;
    public static final int numeroEstado = R.id.numeroEstado;
    public static final int toastMessage = R.id.toastMessage;
    public static final int tvDescripcionEstado = R.id.tvDescripcionEstado;
    public static final int tvFechaEstado = R.id.tvFechaEstado;
}
