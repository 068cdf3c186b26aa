/*
 * One credential request reason, with an Integer Id that may be null.
 */
package com.valmemex.jsmovil.datos.modelos.credenciales;

import java.io.Serializable;

public class MotivoPedidoCredencialModel implements Serializable{
    public Integer Id;
    public String Nombre;
}
