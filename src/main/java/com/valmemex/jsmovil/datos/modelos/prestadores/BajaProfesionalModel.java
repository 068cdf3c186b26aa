/*
 * Serializable pair of an Id and a description; the provider models treat a nonzero Id as a
 * removal.
 */
package com.valmemex.jsmovil.datos.modelos.prestadores;

import java.io.Serializable;

public class BajaProfesionalModel implements Serializable {
    public Integer Id;
    public String Descripcion;

}
