/*
 * Short address summary whose boxed flags are read through null-tolerant checks.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class DomicilioResumidoModel implements Serializable {
    public int Id;
    public Boolean EnvioCorrespondencia;
    public String DescripcionDomicilio;
    public String DescripcionLocalidad;
    public String CodigoPostal;
    public String Calle;
    public String Numero;
    public String Localidad;
    public Boolean Geolocalizado;

    /**
     * A null EnvioCorrespondencia counts as false, so only an explicit TRUE makes the address
     * principal.
     */
    public boolean EsPrincipal() {
        return Boolean.TRUE.equals(EnvioCorrespondencia);
    }

    public boolean EstaGeolocalizado() {
        return Boolean.TRUE.equals(Geolocalizado);
    }

    /**
     * Whitespace-only values such as "  " count as no number.
     */
    public boolean TieneNumero() {
        return Numero != null && !Numero.trim().isEmpty();
    }
}
