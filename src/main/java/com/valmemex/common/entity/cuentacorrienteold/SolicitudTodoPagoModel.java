/*
 * Identifies a person, a month, a year and a document, to request an online payment for that
 * document.
 */
package com.valmemex.common.entity.cuentacorrienteold;

import java.io.Serializable;

public class SolicitudTodoPagoModel implements Serializable
{
	public int idPersona;
	public int mes;
	public int anio;
	public int idComprobante;
	
	public SolicitudTodoPagoModel()
	{
		
	}
}
