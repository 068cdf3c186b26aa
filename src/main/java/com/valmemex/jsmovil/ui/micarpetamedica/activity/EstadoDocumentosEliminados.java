/*
 * Serializable state with four flags, all false at start, and a list of DocumentoEliminadoModel
 * that starts empty rather than null, so adding needs no null check.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.activity;

import com.valmemex.jsmovil.datos.modelosui.historialsalud.DocumentoEliminadoModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Representa el estado de la actividad te elimincion
 * de documentos.
 **/

final class EstadoDocumentosEliminados implements Serializable {

    boolean cambiado = false;
    boolean confirmado = false;
    ArrayList<DocumentoEliminadoModel> documentosEliminados = new ArrayList<>();
    boolean cargando = false;
    boolean modoOffline = false;
}
