/*
 * Emergency contact with a name, locality, phone list and favourite flag. Phones are read one at a
 * time by index with non-digits removed, using getCantidadTelefonos as the count.
 */
package com.valmemex.jsmovil.datos.modelos.emergencias;

import java.io.Serializable;
import java.util.List;

public class EmergenciaModel implements Serializable {
    private int Id;
    public String Nombre;
    public String Localidad;
    private List<String> Telefono;
    private boolean EsFavorito;

    /**
     * Gives zero when the phone list is null, so loops over getTelefono can use it as their bound.
     */
    public int getCantidadTelefonos() {
        return Telefono == null ? 0 : Telefono.size();
    }

    public boolean getEsFavorito() {
        return EsFavorito;
    }

    public int getId() {
        return Id;
    }

    /**
     * pos must be below getCantidadTelefonos. For example, "911-22 " becomes "91122".
     */
    public String getTelefono(int pos) {
        // Filtro todo lo que no sea número, sobretodo los guiones
        return Telefono != null ? Telefono.get(pos).replaceAll("[\\D]", "").trim() : Telefono.get(pos).replaceAll("[\\D]", "").trim();
    }

    public void setFavorito(boolean b) {
        EsFavorito = b;
    }
}
