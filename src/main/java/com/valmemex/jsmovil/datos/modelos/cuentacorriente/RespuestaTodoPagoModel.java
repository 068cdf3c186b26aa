/*
 * Holds the URL returned in reply to a payment request.
 */
package com.valmemex.jsmovil.datos.modelos.cuentacorriente;

import java.io.Serializable;

public class RespuestaTodoPagoModel implements Serializable {

    public String Url;
}
