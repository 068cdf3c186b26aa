/*
 * Id and description pair naming a phone type.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class TipoTelefonoSocioModel implements Serializable
{
    public int Id;
    public String Descripcion;
}
