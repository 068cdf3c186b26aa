/*
 * Serializable country record with id, name and international code.
 */
package com.valmemex.common.entity.paises;

import java.io.Serializable;

public class PaisModel implements Serializable {

    public int Id;
    public String Nombre;
    public String CodigoInternacional;

    public String getNombre() {
        return Nombre.toUpperCase().trim();
    }
}
