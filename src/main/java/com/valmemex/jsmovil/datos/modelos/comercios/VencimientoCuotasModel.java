/*
 * Serializable amount due for a Mes and Anio, held as a number and as text.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;

public class VencimientoCuotasModel implements Serializable
{
    public double MontoAPagar;
    public String TotalAPagar;
    public int Mes;
    public int Anio;
}
