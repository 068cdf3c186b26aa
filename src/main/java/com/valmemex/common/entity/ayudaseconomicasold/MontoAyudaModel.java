/*
 * An aid amount with the minimum and maximum number of installments allowed for it.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;

public class MontoAyudaModel implements Serializable
{
	public float Monto;
	public int CantidadMinimaCuotas;
	public int CantidadMaximaCuotas;
	
	
	public MontoAyudaModel()
	{	
	}
}
