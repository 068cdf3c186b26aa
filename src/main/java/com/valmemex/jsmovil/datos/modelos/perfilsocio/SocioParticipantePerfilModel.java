/*
 * Serializable group member whose number, order, name and plan PerfilSocioModel lists.
 */
package com.valmemex.jsmovil.datos.modelos.perfilsocio;

import java.io.Serializable;

public class SocioParticipantePerfilModel implements Serializable
{
    public int IdPersona;
    public int Numero;
	public int Orden;
	public String ApellidoNombre;
    public String Plan;
}
