/*
 * Serializable record of one establishment's contact, location and schedule data, with
 * getDireccion building a one-line location label from three of its fields.
 */
package com.valmemex.jsmovil.datos.modelos.contactos;

import java.io.Serializable;

public class EstablecimientoModel implements Serializable {

    public String getDireccion(){
        // Each part is trimmed, so "5000 ", "Centro", " Norte" gives "(5000) Centro - Norte". All
        // three fields must be non-null.
        return "(" + CodigoPostal.trim() + ") " + Localidad.trim() + " - " + Provincia.trim();
    }

    public String TipoEstablecimiento;
    public String Email;
    public String  Provincia;
    public String  Telefono1;
    public String  Latitud;
    public String Localidad;
    public String  CodigoPostal;
    public String  Direccion;
    public String  SitioWeb;
    public String  Sede;
    public int Prioridad;
    public String  Longitud;
    public String  HorariosAtencion;
    public String  Telefono2;
}
