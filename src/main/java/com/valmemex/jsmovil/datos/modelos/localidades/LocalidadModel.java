/*
 * Serializable locality with id, postal code and name; getNombre upper-cases then trims the name,
 * throwing NullPointerException when Nombre is null.
 */
package com.valmemex.jsmovil.datos.modelos.localidades;

import java.io.Serializable;

public class LocalidadModel implements Serializable {

    public Integer Id;
    public String CodigoPostal;
    public String Nombre;

    public LocalidadModel() {
    }

    public String getNombre() {
        return this.Nombre.toUpperCase().trim().toString();
    }
}
