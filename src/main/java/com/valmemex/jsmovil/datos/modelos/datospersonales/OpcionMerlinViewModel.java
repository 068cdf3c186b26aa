/*
 * Display fields for an address option plus an index, posicionDomicilio.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

public class OpcionMerlinViewModel {
    public String Numero;
    public String Calle;
    public String Localidad;
    public String CodigoPostal;

    public int posicionDomicilio;
}
