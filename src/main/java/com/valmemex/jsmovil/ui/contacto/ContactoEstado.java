/*
 * Serializable screen state for the contacts activity: the last location shown on the map, the
 * offline flag and its sync time, a load-in-progress flag, and the loaded contacts.
 */
package com.valmemex.jsmovil.ui.contacto;

import com.valmemex.jsmovil.datos.modelos.contactos.ContactoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class ContactoEstado implements Serializable {
    Double latitud;
    Double longitud;
    String sede;
    boolean tieneUbicacion = false;

    boolean sinConexion = false;
    String ultimaSincronizacion;

    boolean cargando = false;

    List<ContactoModel> contactos = new ArrayList<>();
}
