/*
 * Serializable state for PedidoAyudaInmediataActivity: the loaded condition and an in-progress
 * flag, kept across recreation.
 */
package com.valmemex.jsmovil.ui.ayudaseconomicas.activity;

import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.CondicionAyudaInmediataModel;

import java.io.Serializable;

final class PedidoAyudaState implements Serializable {

    CondicionAyudaInmediataModel condicion = new CondicionAyudaInmediataModel();
    boolean procesando = false;

}
