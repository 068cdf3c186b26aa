/*
 * Serializable Id and name pair for an institution type.
 */
package com.valmemex.jsmovil.datos.modelos.prestadores;

import java.io.Serializable;

public class TipoInstitucionModel implements Serializable {
    public Integer Id;
    public String Nombre;
}
