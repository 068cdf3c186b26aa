/*
 * Payment request data: person, month, year and voucher identifiers, each kept as an int.
 */
package com.valmemex.jsmovil.datos.modelos.cuentacorriente;

import java.io.Serializable;

public class SolicitudTodoPagoModel implements Serializable {

    public int idPersona;
    public int mes;
    public int anio;
    public int idComprobante;

}
