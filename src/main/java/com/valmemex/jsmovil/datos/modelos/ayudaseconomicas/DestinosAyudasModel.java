/*
 * Pairs an id with a description for a destination option listed in the aid conditions.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;

public class DestinosAyudasModel implements Serializable {

    public int Id;
    public String Descripcion;

}
