/*
 * Serializable favorite institution implementing IFavorito, with a single DomicilioPrestadorModel
 * address, a phone list and a TipoInstitucionModel type. Contact, sharing and appointment data are
 * assembled from the getters for name, address summary, type-plus-attention label and phones, and
 * coordinates come from the address's Latitud and Longitud. Several methods dereference Domicilio,
 * Telefono or TipoInstitucion directly, so those fields must be set before such calls.
 */
package com.valmemex.jsmovil.datos.modelos.micartilla;

import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.TipoInstitucionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InstitucionMiCartillaModel implements Serializable, IFavorito {

    public String Nombre;
    public String TipoAtencion;
    public DomicilioPrestadorModel Domicilio;
    public List<String> Telefono;
    public TipoInstitucionModel TipoInstitucion;
    private int Id;

    public InstitucionMiCartillaModel() {
        super();
    }

    public int getCantidadTelefonos() {
        return (this.Telefono != null) ? this.Telefono.size() : 0;
    }

    public int getId() {
        return this.Id;
    }

    public String getLocalidad() {
        return this.Domicilio.getLocalidad();
    }

    public String getNombre() {
        return (this.Nombre != null) ? this.Nombre.trim() : "";
    }

    /**
     * Builds the trimmed Direccion, then a space, newline and the locality in parentheses: "San
     * Martín 100" with "Centro" gives "San Martín 100 \n(Centro)". Domicilio itself must be
     * non-null.
     */
    public String getResumenDomicilio() {
        StringBuilder builder = new StringBuilder();
        String resumenDomicilio = (this.Domicilio.Direccion != null) ? this.Domicilio.Direccion.trim() : "";
        resumenDomicilio += (this.Domicilio.Localidad != null) ?
                " \n(" + this.Domicilio.Localidad.trim() + ")" : "";

        return builder.append(resumenDomicilio).toString();
    }

    public String getTelefono(int indiceTelefono) {
        return (this.Telefono != null) ?
                this.Telefono.get(indiceTelefono).replaceAll("[\\D]", "").trim() : "";
    }

    public List<String> getTelefonos() {
        return this.Telefono;
    }

    /**
     * Joins the type name and attention kind with " - ", e.g. "Clínica - Ambulatoria"; a null or
     * empty TipoAtencion leaves just the type name.
     */
    public String getTipoYAtencion() {
        String tipoInstitucionYAtencion = this.TipoInstitucion.Nombre;

        if (this.TipoAtencion != null && this.TipoAtencion.length() > 0) {
            tipoInstitucionYAtencion += " - " + this.TipoAtencion;
        }

        return tipoInstitucionYAtencion;
    }

    @Override
    public List<String> obtenerDatosContacto() {
        List<String> datos = new ArrayList<String>();
        // toString gives "[a, b]" and the substring keeps "a, b"; Telefono must be non-null, since
        // getTelefonos returns the field as is.
        String telefonos = getTelefonos().toString();

        datos.add(getNombre());
        datos.add(telefonos.substring(1, telefonos.length() - 1));
        datos.add(getResumenDomicilio());

        return datos;
    }

    @Override
    public String obtenerDatosCompartir() {
        StringBuilder builder = new StringBuilder();
        String datosCompartir = "";
        String nombre = (this.Nombre != null) ? this.Nombre.toUpperCase().trim() : "";
        int cantidadTelefonos = this.Telefono.size();
        String domicilio = "";

        datosCompartir = builder.append(nombre).append("\n\n").toString();

        datosCompartir += "Domicilio(s): \n";

        // With an address the line reads e.g. "San Martín 100 (Centro)\n"; a null Domicilio leaves
        // only the "Domicilio(s): " header before the phones.
        if (this.Domicilio != null) {
            domicilio = (this.Domicilio.Direccion != null) ? this.Domicilio.Direccion.trim() : "";
            domicilio += (this.Domicilio.Localidad != null)? " ("
                    + this.Domicilio.Localidad.trim() + ")\n" : "";

            datosCompartir += domicilio;
        }


        datosCompartir += "\nTeléfono(s):\n";

        for (int indiceTelefono = 0; indiceTelefono < cantidadTelefonos; indiceTelefono++) {
            datosCompartir += getTelefono(indiceTelefono) + "\n";
        }

        return datosCompartir;
    }

    /**
     * indiceDomicilio is not read; the single Domicilio is used, and a NaN coordinate is left out,
     * so the list holds 0, 1 or 2 values.
     */
    @Override
    public List<Double> obtenerCoordenadasDomicilio(int indiceDomicilio) {
        List<Double> coordenadas = new ArrayList<Double>();

        if (!Double.isNaN(Domicilio.Latitud)){
            coordenadas.add(Domicilio.Latitud);
        }

        if (!Double.isNaN(Domicilio.Longitud)){
            coordenadas.add(Domicilio.Longitud);
        }

        return coordenadas;
    }

    @Override
    public List<String> obtenerDatosTurno() {
        List<String> datos = new ArrayList<String>();

        datos.add(getNombre());
        datos.add(getTipoYAtencion());
        datos.add(getResumenDomicilio());

        return datos;
    }


}
