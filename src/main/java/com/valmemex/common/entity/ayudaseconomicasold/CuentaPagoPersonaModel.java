/*
 * Payment account of a person, holding its type, bank entity, branch and account number.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;

public class CuentaPagoPersonaModel implements Serializable
{
	public int Id;
	public String TipoCuenta;
	public String EntidadNombre;
	public String NumeroCuentaPago;
	public String SucursalNombre;
	
	public CuentaPagoPersonaModel()
	{
		
	}
}
