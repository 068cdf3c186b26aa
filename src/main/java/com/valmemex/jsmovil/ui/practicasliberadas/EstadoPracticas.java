package com.valmemex.jsmovil.ui.practicasliberadas;

import com.valmemex.jsmovil.datos.modelos.practicasliberadas.CapituloPracticaLiberadaModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Clase para guardar el estado de la UI, a la hora de la destrucción del activity
 */
final class EstadoPracticas implements Serializable {

    boolean sincronizado = false;
    String ultimaSincronizacion;
    /**
     * Starts empty rather than null, so mostrarPracticas can iterate before any response arrives.
     */
    List<CapituloPracticaLiberadaModel> capitulos = new ArrayList<>();
    boolean cargando = false;
}
