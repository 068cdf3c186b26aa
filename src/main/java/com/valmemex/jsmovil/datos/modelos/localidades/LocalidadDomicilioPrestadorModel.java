/*
 * Groups one locality's DomicilioPrestadorModel addresses; ProfesionalMiCartillaModel walks these
 * groups to count and fetch addresses and phones, and a null list counts as empty.
 */
package com.valmemex.jsmovil.datos.modelos.localidades;

import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorModel;

import java.io.Serializable;
import java.util.List;

public class LocalidadDomicilioPrestadorModel implements Serializable{

    public String Localidad;
    public List<DomicilioPrestadorModel> Domicilio;

    public int getCantidadDomicilios() {
        return (this.Domicilio != null) ? this.Domicilio.size() : 0;
    }

    /**
     * A null list gives null; with a list, an index outside 0 to getCantidadDomicilios()-1 throws
     * from List.get.
     */
    public DomicilioPrestadorModel getDomicilio(int indiceDomicilio) {
        return (this.Domicilio != null) ? this.Domicilio.get(indiceDomicilio) : null;
    }

    public String getLocalidad() {
        return (this.Localidad != null) ? this.Localidad.trim() : "";
    }
}
