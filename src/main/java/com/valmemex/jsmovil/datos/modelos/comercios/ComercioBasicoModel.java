/*
 * Holds only a merchant name.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;

public class ComercioBasicoModel implements Serializable {
    public String Nombre;
}
