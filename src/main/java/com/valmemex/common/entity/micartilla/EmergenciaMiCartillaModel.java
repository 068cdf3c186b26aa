/*
 * Holds a named contact with a locality and a list of phone numbers, and serves it through the
 * IFavorito methods. Getters trim text and turn null fields into empty strings.
 * obtenerDatosCompartir builds a multi-line share text from them, obtenerDatosContacto returns the
 * name and the comma-joined phones, and the coordinate and shift methods return empty lists.
 */
package com.valmemex.common.entity.micartilla;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmergenciaMiCartillaModel implements Serializable, IFavorito {

    private int Id;
    public String Nombre;
    public List<String> Telefono;
    public String Localidad;

    public int getId() {
        return Id;
    }

    public int getCantidadTelefonos() {
        return this.Telefono == null ? 0 : Telefono.size();
    }

    public String getLocalidad() {
        return Localidad != null ? Localidad.trim() : "";
    }

    public String getNombre() {
        return Nombre != null ? Nombre.trim() : "";
    }

    public String getTelefono(int posicion) {
        // posicion must be between 0 and getCantidadTelefonos() - 1, and every non-digit character
        // is removed, so "(011) 4555-1234" yields "01145551234".
        return this.Telefono != null ? this.Telefono.get(posicion).replaceAll("[\\D]", "").trim() : "";
    }

    @Override
    public String obtenerDatosCompartir(){

        String feedback = "";

        feedback += (Nombre != null ? Nombre.toUpperCase().trim() : "") + "\n";
        feedback += "(";
        feedback += Localidad != null ? Localidad.trim()+ ")\n\n" : "";

        feedback += "Teléfono(s):\n";

        // getCantidadTelefonos treats a null Telefono as no phones.
        int cantidadTelefonos = getCantidadTelefonos();
        int i = 0;
        while (i < cantidadTelefonos){
            feedback += getTelefono(i) + "\n";
            i++;
        }

        return feedback;
    }

    @Override
    public List<Double> obtenerCoordenadasDomicilio(int indice) {
        return new ArrayList<>();
    }

    @Override
    public List<String> obtenerDatosContacto() {

        List<String> datosContacto = new ArrayList<>();

        // List.toString yields "[a, b]", so dropping the first and last characters leaves "a, b";
        // a null list becomes "" via "[]".
        String telefono = Telefono != null ? Telefono.toString() : "[]";
        datosContacto.add(getNombre());
        datosContacto.add(telefono.substring(1, telefono.length() - 1));

        return datosContacto;
    }

    @Override
    public List<String> obtenerDatosTurno() {
        return new ArrayList<>();
    }
}
