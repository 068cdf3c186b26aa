/*
 * Card cycle dates: the closing and due dates for the previous, current and next periods.
 */
package com.valmemex.common.entity.comercios;

import java.io.Serializable;
import java.util.Date;

public class ParametriaTarjetaActualesModel implements Serializable
{
	public Date FechaCierreAnterior;
	public Date FechaVencimientoAnterior;
	public Date FechaCierreActual;
	public Date FechaVencimientoActual;
	public Date FechaCierreProxima;
	public Date FechaVencimientoProxima;
	
	public ParametriaTarjetaActualesModel()
	{
		
	}
}
