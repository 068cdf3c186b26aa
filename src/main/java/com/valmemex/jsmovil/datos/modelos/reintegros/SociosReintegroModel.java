/*
 * Serializable member entry with number, order, name and person id.
 */
package com.valmemex.jsmovil.datos.modelos.reintegros;

import java.io.Serializable;

public class SociosReintegroModel implements Serializable {
    public int NumeroSocio;
    public int OrdenSocio;
    public String ApellidoNombre;
    public int IdPersona;
}
