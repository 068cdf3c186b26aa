/*
 * Candidate address with coordinates and parts, able to build a readable one-line description.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class OpcionMerlinModel implements Serializable{
    public int Id;
    public String Latitud;
    public String Longitud;
    public String Numero;
    public String Calle;
    public String Piso;
    public String Depto;
    public String EntreCalle1;
    public String EntreCalle2;
    public String Barrio;
    public String Localidad;
    public String CP;

    /**
     * Joins Calle and Numero with a space, then appends each non-empty cross street, each checked
     * on its own. For example, Calle "Mitre", Numero "120", EntreCalle1 "Belgrano" and EntreCalle2
     * "Paz" give "Mitre 120 entre las calles Belgrano y Paz".
     */
    public String getDescripcion(){
        String descripcion = "";

        descripcion = Calle + " " + Numero;

        if ((EntreCalle1 != null) && (EntreCalle1.length() > 0)){
            descripcion += " entre las calles ";
            descripcion += EntreCalle1;
        }

        if ((EntreCalle2 != null) && (EntreCalle2.length() > 0)){
            descripcion += " y ";
            descripcion += EntreCalle2;
        }

        return descripcion;
    }
}
