/*
 * Plain serializable holder for two flags and two text fields.
 */
package com.valmemex.jsmovil.datos.modelos;

import java.io.Serializable;

public class UploadModel implements Serializable{
    public boolean Online;
    public boolean Exito;
    public String Mensaje;
    public String Descripcion;

}
