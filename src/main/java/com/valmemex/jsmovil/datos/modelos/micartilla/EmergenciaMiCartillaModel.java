/*
 * Serializable favorite emergency service implementing IFavorito, holding a name, a locality and a
 * phone list; its getters trim text and treat null fields as empty. obtenerDatosContacto and
 * obtenerDatosCompartir build the contact list and shareable text from those getters. The class
 * holds no address, and the coordinate and appointment methods return new empty lists.
 */
package com.valmemex.jsmovil.datos.modelos.micartilla;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmergenciaMiCartillaModel implements Serializable,IFavorito{

    public String Nombre;
    public String Localidad;
    public List<String> Telefono;
    private int Id;

    public EmergenciaMiCartillaModel() {
        super();
    }

    public int getCantidadTelefonos() {
        return (this.Telefono == null) ? 0 : this.Telefono.size();
    }

    public int getId() {
        return this.Id;
    }

    public String getLocalidad() {
        return (this.Localidad != null) ? this.Localidad.trim() : "";
    }

    public String getNombre() {
        return (this.Nombre != null)? this.Nombre.trim() : "";
    }

    /**
     * Strips every non-digit from the chosen phone, so "(0351) 123-4567" becomes "03511234567"; an
     * index outside the list throws from List.get.
     */
    public String getTelefono(int indiceTelefono) {
        return (this.Telefono != null) ?
                this.Telefono.get(indiceTelefono).replaceAll("[\\D]", "").trim() : "";
    }

    @Override
    public List<String> obtenerDatosContacto() {
        List<String> datos = new ArrayList<String>();
        // A null Telefono counts as no phones. toString gives "[a, b]", and the substring drops
        // the brackets, leaving "a, b".
        String telefonos = (this.Telefono != null) ? this.Telefono.toString() : "[]";

        datos.add(getNombre());
        datos.add(telefonos.substring(1, telefonos.length() - 1));

        return datos;
    }

    @Override
    public String obtenerDatosCompartir() {
        StringBuilder builder = new StringBuilder();
        String datosCompartir = "";
        String nombre = (this.Nombre != null) ? this.Nombre.toUpperCase().trim() : "";
        String localidad = (this.Localidad != null)? this.Localidad.trim() + ")\n\n" : "";
        // A null Telefono counts as no phones, as in getCantidadTelefonos.
        int cantidadTelefonos = getCantidadTelefonos();

        // Nombre "Guardia" and Localidad "Centro" give "GUARDIA\n(Centro)\n\n" ahead of the phone
        // header.
        datosCompartir = builder.append(nombre).append("\n").append("(")
                .append(localidad).toString();

        datosCompartir += "Teléfono(s):\n";

        // Each phone is appended digits-only on its own line through getTelefono.
        for (int indiceTelefono = 0; indiceTelefono < cantidadTelefonos; indiceTelefono++) {
            datosCompartir += getTelefono(indiceTelefono) + "\n";
        }

        return datosCompartir;
    }

    @Override
    public List<Double> obtenerCoordenadasDomicilio(int indiceDomicilio) {
        return new ArrayList<Double>();
    }

    @Override
    public List<String> obtenerDatosTurno() {
        return new ArrayList<String>();
    }
}
