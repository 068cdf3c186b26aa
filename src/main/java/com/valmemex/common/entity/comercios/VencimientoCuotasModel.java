/*
 * Amount due for one month and year, as both display text and a number.
 */
package com.valmemex.common.entity.comercios;

import java.io.Serializable;

public class VencimientoCuotasModel implements Serializable
{
	public int Mes;
	public int Anio;
	public String TotalAPagar;
	public double MontoAPagar;
	
	
	public VencimientoCuotasModel()
	{
		
	}
}
