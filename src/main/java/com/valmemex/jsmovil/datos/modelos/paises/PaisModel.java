/*
 * Serializable country record with a name, an international code and an id.
 */
package com.valmemex.jsmovil.datos.modelos.paises;

import java.io.Serializable;

public class PaisModel implements Serializable
{
    public String Nombre;
    public String CodigoInternacional;
    public int Id;

    /**
     * Returns the name upper-cased and trimmed.
     */
    public String getNombre() {
        return Nombre.toUpperCase().trim().toString();
    }
}
