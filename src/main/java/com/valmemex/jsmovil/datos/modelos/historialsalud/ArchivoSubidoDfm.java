/*
 * Serializable pair of a numeric Id and an image path string.
 */
package com.valmemex.jsmovil.datos.modelos.historialsalud;

import java.io.Serializable;

public class ArchivoSubidoDfm implements Serializable{

    public int Id;
    public String RutaImagen;

}
