/*
 * Serializable name and id pair; the boxed Integer Id may be null.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;

public class RubroComercioModel implements Serializable {
    public String Nombre;
    public Integer Id;
}
