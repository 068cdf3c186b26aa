/*
 * Serializable holder of a single description string.
 */
package com.valmemex.jsmovil.datos.modelosui.practicasliberadas;

import java.io.Serializable;

public class CapituloViewModel implements Serializable {

    public String Descripcion;
}
