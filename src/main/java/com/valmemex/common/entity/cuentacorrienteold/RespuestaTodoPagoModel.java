/*
 * Holds the Url returned by an online payment request.
 */
package com.valmemex.common.entity.cuentacorrienteold;

import java.io.Serializable;

public class RespuestaTodoPagoModel implements Serializable
{
	public String Url;
	
	public RespuestaTodoPagoModel()
	{
		
	}
}
