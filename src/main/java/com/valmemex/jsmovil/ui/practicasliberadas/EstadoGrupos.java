package com.valmemex.jsmovil.ui.practicasliberadas;

import com.valmemex.jsmovil.datos.modelos.practicasliberadas.GrupoCapituloModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Clase para guardar el estado de la UI, a la hora de la destrucción del activity
 */
final class EstadoGrupos implements Serializable {

    boolean sincronizado = false;
    String ultimaSincronizacion;
    /**
     * Starts empty rather than null, so mostrarGrupos can iterate safely before loading.
     */
    List<GrupoCapituloModel> grupos = new ArrayList<>();
    boolean cargando = false;
}
