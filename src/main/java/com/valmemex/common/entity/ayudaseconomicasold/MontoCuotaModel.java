/*
 * Amount for one installment number. The fields are package-private, so other code reads them
 * through the getters.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;

public class MontoCuotaModel implements Serializable
{
	int NumeroCuota;
	float Monto;
	
	public MontoCuotaModel()
	{
	}
	
	public float getMonto()
	{
		return Monto;
	}
	
	public int getNumeroCuota()
	{
		return NumeroCuota;
	}
}
