/*
 * Serializable holder of six java.util.Date fields: closing and due dates, each in next, current
 * and previous form, with no logic.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.Date;

public class ParametriaTarjetaActualesModel implements Serializable
{
    public Date FechaCierreProxima;
    public Date FechaCierreActual;
    public Date FechaCierreAnterior;
    public Date FechaVencimientoProxima;
    public Date FechaVencimientoActual;
    public Date FechaVencimientoAnterior;
}
