/*
 * Summary phone number with a flag marking the preferred one.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class TelefonoResumidoModel implements Serializable {
    public String Telefono;
    public boolean Preferido;
}
