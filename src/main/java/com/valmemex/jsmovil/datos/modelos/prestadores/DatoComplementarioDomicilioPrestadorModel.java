/*
 * Serializable record of one provider at an address: name, favorite flag, phone list and an
 * optional removal reason. Its helpers treat a null phone list as having no phones and derive
 * exclusion from the reason's Id.
 */
package com.valmemex.jsmovil.datos.modelos.prestadores;

import java.io.Serializable;
import java.util.List;

public class DatoComplementarioDomicilioPrestadorModel implements Serializable {
    public int Id;
    public String Nombre;
    public boolean EsFavorito;
    public List<String> Telefono;
    public BajaProfesionalModel MotivoBajaProfesionalJs;

    public int getCantidadTelefonos() {
        if (Telefono != null) {
            return Telefono.size();
        } else {
            return 0;
        }
    }

    /**
     * Trims the i-th phone; unlike the count, this expects a non-null list and an index below
     * getCantidadTelefonos().
     */
    public String getTelefono(int i) {
        return Telefono.get(i).trim();
    }

    /**
     * Excluded only when a reason is present and its Id is nonzero; a null reason means not
     * excluded.
     */
    public boolean estaExcluido(){
        return MotivoBajaProfesionalJs != null && MotivoBajaProfesionalJs.Id != 0;
    }

}
