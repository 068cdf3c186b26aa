/*
 * Id and description pair naming a mail type.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class TipoMailSocioModel implements Serializable
{
    public int Id;
    public String Descripcion;
}
