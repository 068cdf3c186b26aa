/*
 * Identifies a credential: the person, the member and their order, the IIN and card numbers, and
 * the holder's name.
 */
package com.valmemex.common.entity.comercios;

import java.io.Serializable;

public class CredencialNumeroModel implements Serializable
{
	public int Id;
	public int IdPersona;
	public String NumeroCredencial;
	public int NumeroIin;
	public int NumeroTarjeta;
	public int IdSocio;
	public String ApellidoNombre;
	public int OrdenSocio;	
	
 
    public CredencialNumeroModel()
    {
		
    }
}
