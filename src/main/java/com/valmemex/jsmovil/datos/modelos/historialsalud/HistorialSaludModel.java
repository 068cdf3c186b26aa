/*
 * Serializable health-history payload: subtypes with their values, storage status and message,
 * member list, an int MayorDeEdad, and current storage flags.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;
import java.util.List;

public class HistorialSaludModel implements Serializable {

    public List<SubtipoModel> SubTipos;
    public AlmacenamientoHistoriaClinicaModel Almacenamiento;
    public List<SocioHistorialSaludModel> Socios;
    public int MayorDeEdad;
    public EstadoActualAlmacenamientoModel Estado;

}
