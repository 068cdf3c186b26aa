/*
 * Plain enumeration of three provider kinds, with no fields or methods.
 */
package com.valmemex.jsmovil.ui.listas;

public enum ProviderKind {
    Emergencia,
    Institucion,
    Prestador

}
