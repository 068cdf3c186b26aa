/*
 * Serializable province record whose getNombre returns the upper-cased, trimmed name, so Nombre
 * must be set before it is called.
 */
package com.valmemex.jsmovil.datos.modelos.provincias;

import java.io.Serializable;

public class ProvinciaModel implements Serializable
{
    public Integer Id;
    public String Nombre;

    public String getNombre() {
        return Nombre.toUpperCase().trim().toString();
    }
}
