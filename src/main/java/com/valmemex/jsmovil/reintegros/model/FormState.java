/*
 * Serializable state of a form step: title, gallery images, progress, type, position and message,
 * with progress and position starting at zero.
 */
package com.valmemex.jsmovil.reintegros.model;

import com.valmemex.jsmovil.ui.comun.galeria.GalleryImage;

import java.io.Serializable;
import java.util.List;

public final class FormState implements Serializable {
    public String titulo;
    public List<GalleryImage> secciones;
    public float porcentaje = 0;
    public int tipo;
    public int posicion = 0;
    public String mensaje = "";
}
