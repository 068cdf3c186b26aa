/*
 * Editable member address whose getters turn missing fields into empty strings or zero, so screens
 * can show them without null checks. Locality and province data come from the nested Localidad and
 * Provincia objects. estaVerificado reports whether both coordinates are present. The constructor
 * supplies an empty category, so CategoriaDomicilio is non-null on new instances.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;

import java.io.Serializable;

public class DomicilioSocioModel implements Serializable {
    public int Id;
    public int IdDomicilio;
    public int IdPersona;

    public ProvinciaModel Provincia;
    public LocalidadDomicilioSocioModel Localidad;
    public String Calle;
    public String Entrecalle1;
    public String Entrecalle2;
    public String Numero;
    public String Edificio;
    public String Piso;
    public String Departamento;

    public String Latitud;
    public String Longitud;
    public String Observaciones;

    public CategoriaDomicilioSocioModel CategoriaDomicilio;
    public boolean EnvioCorreo;
    public boolean EsDomicilioTitular;

    public boolean Eliminar;

    /**
     * A fresh address gets an empty category object, so its Id can be set directly without
     * creating one first.
     */
    public DomicilioSocioModel() {
        CategoriaDomicilio = new CategoriaDomicilioSocioModel();
    }

    public String getCalle() {
        return Calle == null ? "" : Calle.trim();
    }

    /**
     * Only a null Localidad yields an empty string; a null CodigoPostal inside a present Localidad
     * is returned as null.
     */
    public String getCodigoPostal() {
        return Localidad == null ? "" : Localidad.CodigoPostal;
    }

    public String getDepto() {
        return Departamento == null ? "" : Departamento.trim();
    }

    /**
     * Returns 0 when no locality is set.
     */
    public int getIdLocalidad() {
        return Localidad == null ? 0 : Localidad.Id;
    }

    /**
     * Edificio is exposed as the information field, trimmed; setInfo writes the same field.
     */
    public String getInformacion() {
        return Edificio == null ? "" : Edificio.trim();
    }

    public String getLocalidad() {
        return Localidad == null ? "" : Localidad.Nombre;
    }

    public String getLocalidadCodigoPostal() {
        return Localidad == null ? "" : Localidad.getNombreCodigoPostal();
    }

    /**
     * Unlike the other text getters, the number comes back untrimmed.
     */
    public String getNumero() {
        return Numero == null ? "" : Numero;
    }

    public String getPiso() {
        return Piso == null ? "" : Piso.trim();
    }

    public String getProvincia() {
        return Provincia == null ? "" : Provincia.Nombre;
    }

    public void setCalle(String calle) {
        this.Calle = calle;
    }

    /**
     * Writes Departamento, the field read back by getDepto.
     */
    public void setDto(String depto) {
        this.Departamento = depto;
    }

    public void setInfo(String info) {
        this.Edificio = info;
    }

    public void setNumero(String numero) {
        this.Numero = numero;
    }

    public void setPiso(String piso) {
        this.Piso = piso;
    }

    /**
     * The preferred flag is stored in EnvioCorreo.
     */
    public void setPreferido(boolean preferido) {
        EnvioCorreo = preferido;
    }

    /**
     * True only when Latitud and Longitud are both non-empty. For example, Latitud "-34.6" with a
     * null Longitud gives false. The values are not parsed, so any non-empty text, even spaces,
     * counts as present.
     */
    public boolean estaVerificado() {
        boolean verificado = true;

        if (Longitud == null || Longitud.length() <= 0) {
            verificado = false;
        }

        if (Latitud == null || Latitud.length() <= 0) {
            verificado = false;
        }

        return verificado;
    }
}
