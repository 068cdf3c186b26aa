/*
 * A single installment of an aid, split into capital, interest and insurance amounts, plus its
 * month, year and paid flag.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;
import java.text.DecimalFormat;

public class CuotaAyudaEconomicaModel implements Serializable
{
	public int NumeroCuota;
	public double Monto;
	public double MontoInteres;
	public double MontoSeguro;
	public int Mes;
	public int Anio;
	public boolean Saldada;
	
	public CuotaAyudaEconomicaModel()
	{
		
	}
	
	/**
	 * "0.00" always prints two decimals with no grouping, and the separator follows the default
	 * locale: 1234.5 becomes "$ 1234.50" or "$ 1234,50".
	 */
	public String getMonto()
	{
		DecimalFormat df = new DecimalFormat("0.00");
		return "$ " + df.format(Monto);
	}
	
	public String getMontoInteres()
	{
		DecimalFormat df = new DecimalFormat("0.00");
		return "$ " + df.format(MontoInteres);
	}
	
	public String getMontoSeguro()
	{
		DecimalFormat df = new DecimalFormat("0.00");
		return "$ " + df.format(MontoSeguro);
	}

	/**
	 * The sum of all three parts, boxed as a Double.
	 */
	public Double getMontoTotal()
	{
		return Monto + MontoInteres + MontoSeguro;
	}

	public String getNumeroCuota()
	{
		// Pads numbers below 10 with one leading zero, so 7 gives "07" while 12 stays "12".
		if (this.NumeroCuota < 10)
		{
			return "0" + this.NumeroCuota;
		}
		else
		{
			return String.valueOf(NumeroCuota);
		}
	}
}
