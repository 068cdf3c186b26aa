/*
 * Serializable member record with IdPersona, ApellidoNombre, NumeroSocio and OrdenSocio, with no
 * logic.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;

public class SocioActivoModel implements Serializable
{
    public int IdPersona;
    public String ApellidoNombre;
    public int NumeroSocio;
    public int OrdenSocio;
}
