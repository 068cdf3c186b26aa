/*
 * Serializable summary holding an amount, two java.sql.Date values and a string Id, with no logic.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.sql.Date;

public class ResumenTarjetasModel implements Serializable
{
    public double Monto;
    public Date FechaCierreActual;
    public Date FechaVencimientoActual;
    public String Id;
}
