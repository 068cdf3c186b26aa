/*
 * Holds two string id constants: one integer literal and one taken from R.string.sinTitulo.
 */
package com.valmemex.compras;

public final class ComprasStringIds {
    public static final int stringMessageId = 2131886088;
    public static final int sinTitulo = R.string.sinTitulo;
}
