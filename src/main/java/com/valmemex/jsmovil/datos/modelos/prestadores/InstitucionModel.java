/*
 * Models an institution as an IPrestador with at most one address and its own phone list. The
 * address sets the address count and the listing caption. Phones are exposed digit-only by index.
 * The locality lookups report nothing. Id and the favorite flag are private, and setFavorito is
 * the only method here that changes the flag.
 */
package com.valmemex.jsmovil.datos.modelos.prestadores;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioPrestadorModel;

import java.io.Serializable;
import java.util.List;

public class InstitucionModel implements Serializable, IPrestador {

    //propiedades para mostrar
    public String Nombre;
    public List<String> Telefono;
    public DomicilioPrestadorModel Domicilio;

    //propiedades para control interno
    private int Id;
    private boolean EsFavorito;

    public int getCantidadTelefonos() {
        if (Telefono != null) {
            return Telefono.size();
        } else {
            return 0;
        }
    }

    /**
     * Strips every non-digit before trimming; the list must be non-null and i in range.
     */
    public String getTelefono(int i) {
        return Telefono.get(i).replaceAll("[\\D]", "").trim();
    }

    public List<String> getTelefonos() {
        return Telefono;
    }

    /**
     * Returns either 0 or 1, because an institution holds a single Domicilio.
     */
    public int getCantidadDomicilios() {
        if(Domicilio != null){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * The caption shows the distance when it is nonzero, e.g. 2.5 becomes "2.5 km". A zero
     * distance falls back to the locality, and a missing address gives an empty string.
     */
    public String getDescripcionCartilla()
    {
        if(Domicilio == null){
            return "";
        }
        if(Domicilio.Distancia != 0){
            return Domicilio.Distancia + " km";
        }else{
            return Domicilio.Localidad;
        }
    }

    /**
     * Ignores the index and returns the single address, which may be null.
     */
    public DomicilioPrestadorModel getDomicilio(int i){
        return this.Domicilio;
    }

    public int getId(){
        return this.Id;
    }

    public boolean esInstitucion(){
        return true;
    }
    @Override
    public boolean estaExcluido(){
        return false;
    }

    public String getNombre(){
        return this.Nombre.trim();
    }

    public boolean getEsFavorito(){
        return EsFavorito;
    }

    public void setFavorito(boolean esFavorito){
        EsFavorito = esFavorito;
    }

    public String getStringDetalles(){
        return "";
    }

    /**
     * No localities are grouped for an institution, so the count is 0 and both locality lookups
     * below return null.
     */
    @Override
    public int getCantidadLocalidades() {
        return 0;
    }

    @Override
    public LocalidadDomicilioPrestadorModel getLocalidadDeDomicilio(int indice) {
        return null;
    }

    @Override
    public LocalidadDomicilioPrestadorModel getLocalidadDomicilio(int indice) {
        return null;
    }

    @Override
    public boolean mostrarEnMapa() {
        return true;
    }

}
