/*
 * Card purchase as received, with amounts, rates and dates kept as preformatted strings and not as
 * numbers.
 */
package com.valmemex.common.entity.comercios;

import java.io.Serializable;

public class TransaccionModel implements Serializable
{
	public int IdTransaccion;
	public int Cuotas;
	public String Fecha;
	public String Descripcion;
	public String Comercio;
	public String Estado;
	public String Ticket;
	public String ApellidoNombre;
	public String MontoCuota;
	public String Monto;
	public String TasaInteres;
	public String PrimerCuota;
	public String MontoInteres;
	
	
	public TransaccionModel()
	{
		
	}
	
	/**
	 * Cuts the merchant name to at most 25 characters for display; null gives "".
	 */
	public String getComercioCorto()
	{
		if (Comercio == null) return "";
		if (Comercio.length() <= 25)
		{
			return Comercio;
		}
		else
		{
			return Comercio.substring(0, 25);
		}
	}

	public String getStringFecha()
	{
		// Takes the first ten characters of Fecha, which must therefore hold at least ten
		// characters; null gives "".
		if (this.Fecha == null)
			return "";
		else
			return this.Fecha.substring(0, 10);
	}
}
