/*
 * Serializable id and description pair used as an address category.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class CategoriaDomicilioSocioModel implements Serializable {
    public int Id;
    public String Descripcion;
}
