/*
 * Serializable state of a reintegro form, holding the selected media items, required documentation
 * and socios alongside descriptive fields, counts, progress and position.
 */
package com.valmemex.jsmovil.reintegros.model;

import com.valmemex.jsmovil.datos.modelos.reintegros.DocumentacionRequeridaReintegroModel;
import com.valmemex.jsmovil.datos.modelos.reintegros.SociosReintegroModel;
import com.valmemex.jsmovil.ui.comun.galeria.MediaItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ReintegroFormState implements Serializable {
    /**
     * The lists start empty rather than null and completo starts false, so a fresh state can be
     * read and appended to without null checks.
     */
    public boolean completo = false;
    public List<MediaItem> items = new ArrayList<>();
    public List<DocumentacionRequeridaReintegroModel> documentacion = new ArrayList<>();
    public List<SociosReintegroModel> socios = new ArrayList<>();

    public int tipoOperacion;
    public String fecha;
    public String concepto;
    public String nombre;
    public String descripcion;
    public String titulo;
    public String mensaje = "";
    public int tipo;
    public int cantidad;
    public int estado;

    public float porcentaje = 0;
    public int posicion = 0;
}
