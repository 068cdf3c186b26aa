package com.valmemex.jsmovil.ui.emergencias;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field's type must also be serializable for writing to succeed.
 */
final class LocationCriteria implements Serializable {

    int index;
    boolean flag;
    ProvinciaModel provincia;
    LocalidadModel localidad;
    double latitude;
    double longitude;
    // Lists shown in ListaResultadoActivity; kept here so a picked index survives recreation.
    List<ProvinciaModel> provincias;
    List<LocalidadModel> localidades;

}
