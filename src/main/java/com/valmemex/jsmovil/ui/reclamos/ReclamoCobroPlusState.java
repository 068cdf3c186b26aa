/*
 * Serializable holder for the CobroPlus claim's in-progress flag and its view model; a new
 * instance starts not processing, with an empty model.
 */
package com.valmemex.jsmovil.ui.reclamos;

import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoCobroPlusViewModel;

import java.io.Serializable;

final class ReclamoCobroPlusState implements Serializable {
    boolean procesando;
    ReclamoCobroPlusViewModel datos;

    ReclamoCobroPlusState() {
        procesando = false;
        datos = new ReclamoCobroPlusViewModel();
    }
}
