/*
 * Interest percentage for one installment count; getParametroPorNumeroCuota selects an entry by
 * matching CantidadCuotas.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;

public class ParametroAyudaEconomicaModel implements Serializable
{
	public int Id;
	public float PorcentajeInteres;
	public int CantidadCuotas;
	
	public ParametroAyudaEconomicaModel()
	{
		
	}
}
