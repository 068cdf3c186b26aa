/*
 * Serializable code and description with two flags, DeArticulos and DeInternaciones.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;

public class NomencladorAmpjbonModel implements Serializable {
    public String Codigo;
    public String Descripcion;
    public boolean DeArticulos;
    public boolean DeInternaciones;
}
