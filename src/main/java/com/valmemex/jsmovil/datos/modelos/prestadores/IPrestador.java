/*
 * Common contract for providers shown in listings and maps, implemented by the institution,
 * professional and map-item models. It covers naming, phones and addresses looked up by index, a
 * favorite flag that callers can change, exclusion, and whether the provider is drawn on the map.
 */
package com.valmemex.jsmovil.datos.modelos.prestadores;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioPrestadorModel;

import java.util.List;

public interface IPrestador {
    boolean esInstitucion();
    String getNombre();
    String getStringDetalles();
    int getId();
    int getCantidadTelefonos();
    String getTelefono(int i);
    List<String> getTelefonos();
    boolean getEsFavorito();
    void setFavorito(boolean favorito);
    DomicilioPrestadorModel getDomicilio(int i);
    String getDescripcionCartilla();
    int getCantidadLocalidades();
    int getCantidadDomicilios();
    /**
     * Both locality lookups take an index, but implementations differ on whether it counts
     * addresses or localities, or ignore it.
     */
    LocalidadDomicilioPrestadorModel getLocalidadDeDomicilio(int indice);
    LocalidadDomicilioPrestadorModel getLocalidadDomicilio(int indice);
    boolean estaExcluido();
    boolean mostrarEnMapa();
}
