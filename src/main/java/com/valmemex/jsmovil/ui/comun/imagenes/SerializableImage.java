package com.valmemex.jsmovil.ui.comun.imagenes;

import java.io.Serializable;

/**
 * An image sent with a request: its name and its Base64 content.
 */
public class SerializableImage implements Serializable {
    public String Nombre;
    public String Contenido;
}
