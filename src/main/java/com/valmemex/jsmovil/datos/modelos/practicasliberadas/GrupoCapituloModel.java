/*
 * Serializable holder of one description string for a chapter group.
 */
package com.valmemex.jsmovil.datos.modelos.practicasliberadas;

import java.io.Serializable;

public class GrupoCapituloModel implements Serializable {
    public String Descripcion;
}
