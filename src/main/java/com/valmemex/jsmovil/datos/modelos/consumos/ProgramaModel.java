/*
 * Serializable program with Id, Alias, Descripcion and three flags: RequiereFechaFin, Beneficio
 * and CoberturaSalud.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;

public class ProgramaModel implements Serializable {
    public int Id;
    public String Alias;
    public String Descripcion;
    public boolean RequiereFechaFin;
    public boolean Beneficio;
    public boolean CoberturaSalud;

}
