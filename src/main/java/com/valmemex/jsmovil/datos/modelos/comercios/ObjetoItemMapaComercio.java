/*
 * Adapts a flat commerce record with one Domicilio to IComercio, so code written against IComercio
 * can treat it like a multi-address commerce. It reports one locality and at most one domicile,
 * and on request wraps that domicile in a new LocalidadDomicilioComercioModel. Phones come from
 * its own Telefono list when that is non-null, otherwise from the domicile's list. Most getters
 * dereference Domicilio, so it must be set before they are called.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioComercioModel;
import com.valmemex.jsmovil.ui.comun.mapa.ExcludedMessageProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ObjetoItemMapaComercio implements Serializable, ExcludedMessageProvider, IComercio {

    public int Id;
    public String Nombre;
    public List<String> Telefono;
    public DomicilioComercioModel Domicilio;
    public String Observacion;

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public String getNombre() {
        // Nombre must be non-null; surrounding spaces are removed.
        return Nombre.trim();
    }

    @Override
    public String getDescripcionListado() {
        // A Distancia of exactly 0 falls back to the locality name, so such a commerce lists its
        // Localidad instead of a km figure.
        if(Domicilio.Distancia != 0){
            return Domicilio.Distancia+" km";
        }else{
            return Domicilio.Localidad;
        }
    }

    @Override
    public LocalidadDomicilioComercioModel getLocalidadDomicilio(int position) {
        // Position is ignored; each call builds a fresh wrapper holding only this domicile.
        LocalidadDomicilioComercioModel localidadDomicilioComercioModel = new LocalidadDomicilioComercioModel();
        localidadDomicilioComercioModel.Localidad = Domicilio.Localidad;
        localidadDomicilioComercioModel.Domicilio = new ArrayList<DomicilioComercioModel>();
        localidadDomicilioComercioModel.Domicilio.add(Domicilio);

        return localidadDomicilioComercioModel;
    }

    @Override
    public List<String> getTelefonos() {
        if (Telefono != null) {
            return Telefono;
        }
        return Domicilio.Telefono;
    }

    @Override
    public String getTelefono(int position) {
        if (Telefono != null) {
            // Every non-digit is stripped, so "(011) 555-0199" becomes "0115550199"; an
            // out-of-range position throws from List.get.
            return Telefono.get(position).replaceAll("[\\D]", "").trim();
        }
        return Domicilio.Telefono.get(position).replaceAll("[\\D]", "").trim();
    }

    @Override
    public int getCantidadTelefonos() {
        if (Telefono != null) {
            return Telefono.size();
        }
        return Domicilio.getCantidadTelefonos();
    }

    @Override
    public int getCantidadDomicilios() {
        // A count of one or zero, matching the single Domicilio field.
        if(Domicilio != null){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public int getCantidadLocalidades() {
        return 1;
    }

    @Override
    public String getObservaciones() {
        if(Observacion == null){
            return "";
        }
        return Observacion;
    }

    @Override
    public DomicilioComercioModel getDomicilio(int position) {
        return Domicilio;
    }

    @Override
    public LocalidadDomicilioComercioModel getLocalidadDeDomicilio(int position) {
        // Same result as getLocalidadDomicilio: position is ignored and a new wrapper is built
        // each call.
        LocalidadDomicilioComercioModel localidadDomicilioComercioModel = new LocalidadDomicilioComercioModel();
        localidadDomicilioComercioModel.Localidad = Domicilio.Localidad;
        localidadDomicilioComercioModel.Domicilio = new ArrayList<DomicilioComercioModel>();
        localidadDomicilioComercioModel.Domicilio.add(Domicilio);

        return localidadDomicilioComercioModel;
    }

    @Override
    public String getStringRubros() {
        return null;
    }

    @Override
    public String getStringMailYPaginaWeb() {
        return null;
    }

    @Override
    public boolean mostrarEnMapa() {
        return false;
    }

    @Override
    public boolean mostrarMensajeExcluido() {
        return false;
    }
}
