/*
 * Serializable phone entry; PerfilSocioModel treats an empty Numero as no phone.
 */
package com.valmemex.jsmovil.datos.modelos.perfilsocio;

import java.io.Serializable;

public class TelefonoPerfilModel implements Serializable
{
    public int Id;
	public String Numero;
}
