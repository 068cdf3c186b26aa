/*
 * Serializable e-mail entry; PerfilSocioModel shows Descripcion as the address.
 */
package com.valmemex.jsmovil.datos.modelos.perfilsocio;

import java.io.Serializable;

public class MailPerfilModel implements Serializable
{
    public int Id;
	public String Descripcion;
}
