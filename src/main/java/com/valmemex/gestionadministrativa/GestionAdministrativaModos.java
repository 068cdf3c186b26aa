/*
 * Holds two mode constants that a static block sets once: modoInicial is 0 and modoAlternativo is
 * 0 + 3 = 3.
 */
package com.valmemex.gestionadministrativa;

public class GestionAdministrativaModos {
    final public static int modoInicial;
    final public static int modoAlternativo;

    static {
        modoInicial = 0;
        modoAlternativo = modoInicial + 3;
    }
}
