/*
 * Option lists needed to register a new bank account: the account types and the bank entities.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;
import java.util.List;

public class NuevaCuentaBancariaModel implements Serializable
{
	public List<TipoCuentaBancariaModel> TipoCuentaBancaria;
	public List<EntidadBancariaModel> EntidadBancaria;
	
	public NuevaCuentaBancariaModel()
	{
		
	}
}
