/*
 * Serializable container of the favorite professionals, institutions and emergency services; every
 * counter treats a null list as holding zero entries.
 */
package com.valmemex.jsmovil.datos.modelos.micartilla;

import java.io.Serializable;
import java.util.List;

public class PrestadorFavoritoModel implements Serializable{

    public List< ProfesionalMiCartillaModel > Profesionales;
    public List< InstitucionMiCartillaModel > Instituciones;
    public List< EmergenciaMiCartillaModel >  Emergencias;

    public int getCantidadEmergenciasFavoritas() {
        return ( this.Emergencias == null ) ? 0 : this.Emergencias.size();
    }

    /**
     * Sums the three list sizes: 2 professionals, a null emergency list and 1 institution give 3.
     */
    public int getCantidadFavoritos() {
        int cantidadFavoritos = 0;

        cantidadFavoritos += ( this.Profesionales != null ) ? this.Profesionales.size() : 0;
        cantidadFavoritos += ( this.Emergencias != null ) ? this.Emergencias.size() : 0;
        cantidadFavoritos += ( this.Instituciones != null ) ? this.Instituciones.size() : 0;

        return cantidadFavoritos;
    }

    public int getCantidadInstitucionesFavoritas() {
        return ( this.Instituciones == null )    ? 0 : this.Instituciones.size();
    }

    public int getCantidadProfesionalesFavoritos() {
        return ( this.Profesionales == null ) ? 0 : this.Profesionales.size();
    }

}
