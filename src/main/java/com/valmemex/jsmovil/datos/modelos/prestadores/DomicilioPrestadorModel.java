/*
 * Serializable provider address holding street, locality, distance, coordinates and phones. Its
 * methods turn these into display strings, either one phone per line or the street followed by
 * digit-only phones. The phone helpers treat a null phone list as empty, while the street and
 * locality helpers, except getResumenDomicilio, expect Direccion and Localidad to be set.
 */
package com.valmemex.jsmovil.datos.modelos.prestadores;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DomicilioPrestadorModel implements Serializable {
    public String Direccion;
    public String Localidad;
    public double Distancia;
    public List<String> Telefono;
    public double Latitud;
    public double Longitud;

    public int getCantidadTelefonos() {
        if (Telefono != null) {
            return Telefono.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns an empty string when there is no phone list; otherwise the index must be in range.
     */
    public String getTelefono(int i) {
        return Telefono != null ? Telefono.get(i) : "";
    }

    public List<String> getTelefonos() {
        return Telefono;
    }

    public String getLocalidad() {
        return Localidad.trim();
    }

    /**
     * Builds a new list, so callers get an empty list rather than null when there are no phones.
     */
    public List<String> getListaTelefonos() {
        List<String> direcciones = new ArrayList<>();
        int cantTel = getCantidadTelefonos();
        for (int i = 0; i < cantTel; i++) {
            direcciones.add(Telefono.get(i));
        }
        return direcciones;
    }

    /**
     * Joins trimmed phones with newlines, and the final trim drops the trailing newline, e.g. ["
     * 11 ", "22"] gives "11\n22".
     */
    public String getDetalleTelefonos() {
        String detalleTelefonos = "";
        int cantTel = getCantidadTelefonos();
        for (int i = 0; i < cantTel; i++) {
            detalleTelefonos += Telefono.get(i).trim() + "\n";
        }
        return detalleTelefonos.trim();
    }

    /**
     * Builds the upper-cased street, then each phone on its own line; for street "Av 1" and phones
     * ["11-22", "33"] the result is "AV 1\n1122\n33".
     */
    public String getDireccionTelefonos() {
        String direccionTelefonos = "";
        String textoTelefono;

        direccionTelefonos = Direccion.toUpperCase().trim();

            if (Telefono != null) {
                for (int x = 0; x < Telefono.size(); x++) {
                    if (x == 0) {
                        direccionTelefonos += "\n";
                    }
                    // The [\\D] pattern removes every non-digit, so "(011) 4555" becomes
                    // "0114555".
                    textoTelefono = Telefono.get(x).replaceAll("[\\D]", "");
                    direccionTelefonos += textoTelefono.trim();
                    if (x != Telefono.size() - 1) {
                        direccionTelefonos += "\n";
                    }
                }
            }


        return direccionTelefonos;
    }

    /**
     * Street, then the locality in parentheses on the next line; both fields must be non-null.
     */
    public String getDireccion() {
        return Direccion.trim() + "\n(" + Localidad.trim() + ")";
    }

    /**
     * Null-tolerant form of getDireccion: a null street becomes empty and a null locality drops
     * the whole second line, e.g. "Calle 5" with no locality gives "Calle 5".
     */
    public String getResumenDomicilio() {
        return (Direccion == null ? "" : Direccion.trim())
                + (Localidad != null ? " \n(" + Localidad.trim() + ")" : "");
    }
}
