/*
 * Serializable id and name pair.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;

public class ProfesionalConsumoModel implements Serializable {
    public int Id;
    public String Nombre;

    public int getId() {
        return Id;
    }

    public String getNombre() {
        // Trims spaces; Nombre must be non-null or this throws NullPointerException.
        return Nombre.trim();
    }

}
