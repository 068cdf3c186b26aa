/*
 * Serializable state that PreEnvioMiCarpetaMedicaActivity puts into its saved Bundle and reads
 * back on recreation; the activity reads and writes these package-private fields directly through
 * its accessors.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.activity;

import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.SocioHistorialSaludModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.SubtipoModel;
import com.valmemex.jsmovil.ui.comun.galeria.MediaItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Representa el estado de la actividad de preenvio de la historia clinica
 **/

public final class EstadoPreEnvio implements Serializable {

    /**
     * Sharing is on by default; enviarHistorialSalud sends it as "1" or "0" in the form map and as
     * a boolean field.
     */
    boolean compartido = true;
    String observacion;
    String profesional;
    String fechaInsercion;
    int cantidadDocumentos;
    String fechaFormateada;
    List<MediaItem> documentos = new ArrayList<>();
    float tamanoMaximo = 0;
    boolean cargando;
    String categoriaPractica;
    SocioHistorialSaludModel socio;
    SubtipoModel subtipo = new SubtipoModel();
    MediaItem documentoUnico = null;
    int contador = 0;
    String descripcion = "";
    /**
     * Starts as an empty model, but on a fresh start the activity replaces it with whatever
     * storage holds under historialSalud.
     */
    HistorialSaludModel historial = new HistorialSaludModel();

    EstadoPreEnvio() {
    }
}
