/*
 * Represents a provider item built for the map, with one address and public flags, so the
 * institution and exclusion answers come straight from field data. Phone access uses the item's
 * own list when it is non-null and otherwise falls back to the address's phones, which then
 * requires Domicilio to be set. For non-institutions, the locality lookups wrap the single address
 * in a new one-entry locality. Exclusion also drives the excluded-message check required by
 * ExcludedMessageProvider.
 */
package com.valmemex.jsmovil.datos.modelos.prestadores;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioPrestadorModel;
import com.valmemex.jsmovil.ui.comun.mapa.ExcludedMessageProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ObjetoItemMapaPrestador implements Serializable, IPrestador, ExcludedMessageProvider {

    public int Id;
    public String Nombre;
    public List<String> Telefono;
    public DomicilioPrestadorModel Domicilio;
    public boolean EsFavorito;
    public boolean Excluido;
    /**
     * This lower-case field backs esInstitucion() and decides whether the locality lookups return
     * null.
     */
    public boolean esInstitucion;


    @Override
    public boolean esInstitucion(){ return esInstitucion; }

    @Override
    public String getNombre(){
        return Nombre.trim();
    }

    @Override
    public String getStringDetalles(){
        return null;
    }

    @Override
    public int getId(){
        return this.Id;
    }

    /**
     * A non-null but empty Telefono still takes precedence over the address phones and gives 0.
     */
    @Override
    public int getCantidadTelefonos(){
        if(Telefono != null){
            return Telefono.size();
        }else{
            return Domicilio.getCantidadTelefonos();
        }
    }

    @Override
    public String getTelefono(int i){
        if(Telefono != null){
            return Telefono.get(i).replaceAll("[\\D]", "").trim();
        }else{
            return Domicilio.Telefono.get(i).replaceAll("[\\D]", "").trim();
        }
    }

    @Override
    public List<String> getTelefonos() {
        if(Telefono != null){
            return Telefono;
        }else{
            return Domicilio.Telefono;
        }

    }

    @Override
    public int getCantidadDomicilios() {
        if(Domicilio != null){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * There is no null check here, unlike InstitucionModel, so Domicilio must be set; a nonzero
     * distance gives e.g. "1.2 km" and zero gives the locality.
     */
    @Override
    public String getDescripcionCartilla() {
        if(Domicilio.Distancia != 0){
            return Domicilio.Distancia + " km";
        }else{
            return Domicilio.Localidad;
        }
    }

    @Override
    public DomicilioPrestadorModel getDomicilio(int i) {
        return Domicilio;
    }

    @Override
    public boolean getEsFavorito(){
        return EsFavorito;
    }

    @Override
    public void setFavorito(boolean favorito){
        EsFavorito = favorito;
    }

    public boolean estaExcluido(){
        return Excluido;
    }

    /**
     * Returns 1 whatever the address holds, matching the single-entry locality built by the
     * lookups below.
     */
    @Override
    public int getCantidadLocalidades(){
        return 1;
    }

    /**
     * The index is ignored, and each call builds a new locality carrying this item's locality name
     * and a one-element list that references the same Domicilio object.
     */
    @Override
    public LocalidadDomicilioPrestadorModel getLocalidadDeDomicilio(int i) {
        if(esInstitucion){
            return null;
        }else{
            LocalidadDomicilioPrestadorModel localidadDomicilio = new LocalidadDomicilioPrestadorModel();
            localidadDomicilio.Localidad = Domicilio.Localidad;
            List<DomicilioPrestadorModel> listDomicilios = new ArrayList<>();
            listDomicilios.add(Domicilio);
            localidadDomicilio.Domicilio = listDomicilios;
            return localidadDomicilio;
        }
    }

    @Override
    public LocalidadDomicilioPrestadorModel getLocalidadDomicilio(int i) {
        if(esInstitucion){
            return null;
        }else{
            LocalidadDomicilioPrestadorModel localidadDomicilio = new LocalidadDomicilioPrestadorModel();
            localidadDomicilio.Localidad = Domicilio.Localidad;
            List<DomicilioPrestadorModel> listDomicilios = new ArrayList<>();
            listDomicilios.add(Domicilio);
            localidadDomicilio.Domicilio = listDomicilios;
            return localidadDomicilio;
        }
    }

    /**
     * Returns false, whereas the institution and professional models return true.
     */
    @Override
    public boolean mostrarEnMapa() {
        return false;
    }

    @Override
    public boolean mostrarMensajeExcluido() {
        return estaExcluido();
    }
}
