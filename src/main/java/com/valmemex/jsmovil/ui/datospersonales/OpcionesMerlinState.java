/*
 * Serializable state of the option picker. It holds the offered options and the chosen one, which
 * is null when the "none" button is checked.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * State de {@link OpcionesDomiciliosMerlinActivity}
 */
final class OpcionesMerlinState implements Serializable {
    List<OpcionMerlinModel> opciones = new ArrayList<>();
    OpcionMerlinModel opcionSeleccionada;
}
