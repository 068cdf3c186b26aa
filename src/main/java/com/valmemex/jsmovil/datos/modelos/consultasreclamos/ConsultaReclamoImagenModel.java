/*
 * Serializable attachment descriptor: id, name, extension, image number and a date string.
 */
package com.valmemex.jsmovil.datos.modelos.consultasreclamos;

import java.io.Serializable;

public class ConsultaReclamoImagenModel implements Serializable {
    public int Id;
    public String Nombre;
    public String Extension;
    public int NroImagen;
    public String Fecha;
}
