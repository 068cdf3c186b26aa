/*
 * Re-exports four string resource ids of the authorizations section as int constants, each under
 * the same name as its resource.
 */
package com.valmemex.autorizaciones;

/** String ids of the authorizations section. */
public final class StringIds {
    public static final int errorConectarseServidores = R.string.errorConectarseServidores;
    public static final int noEntero = R.string.noEntero;
    public static final int obligatorio = R.string.obligatorio;
    public static final int tamanioMinimo4Caracteres = R.string.tamanioMinimo4Caracteres;
}
