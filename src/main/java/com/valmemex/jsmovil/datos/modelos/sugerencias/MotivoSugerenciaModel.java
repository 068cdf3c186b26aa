/*
 * Serializable holder of a nullable Integer Id and a name string.
 */
package com.valmemex.jsmovil.datos.modelos.sugerencias;

import java.io.Serializable;

public class MotivoSugerenciaModel implements Serializable {

    public Integer Id;
    public String Nombre;

}
