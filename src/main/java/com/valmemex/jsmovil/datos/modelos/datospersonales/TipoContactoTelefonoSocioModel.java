/*
 * Id and description pair naming a phone's contact type.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class TipoContactoTelefonoSocioModel implements Serializable{
    public int Id;
    public String Descripcion;
}
