/*
 * Read-only contract for a commerce entry. It covers identity, listing text, phones, addresses
 * grouped by locality, and a map display flag. ObjetoItemMapaComercio implements it over a single
 * domicile.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioComercioModel;

import java.util.List;

public interface IComercio {
    int getId();
    String getNombre();
    String getDescripcionListado();
    LocalidadDomicilioComercioModel getLocalidadDomicilio(int position);
    List<String> getTelefonos();
    String getTelefono(int position);
    int getCantidadTelefonos();
    int getCantidadDomicilios();
    int getCantidadLocalidades();
    String getObservaciones();
    DomicilioComercioModel getDomicilio(int position);
    LocalidadDomicilioComercioModel getLocalidadDeDomicilio(int position);
    String getStringRubros();
    String getStringMailYPaginaWeb();
    boolean mostrarEnMapa();
}
