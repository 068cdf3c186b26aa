/*
 * Serializable screen state for ReclamoConsumoActivity, saved in onSaveInstanceState and read back
 * in onCreate. It holds the progress and sent flags, the loaded questions, the claim model and the
 * prebuilt summary texts.
 */
package com.valmemex.jsmovil.ui.reclamos;

import com.valmemex.jsmovil.datos.modelos.consumos.PreguntaReclamoConsumoModel;
import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoConsumoViewModel;

import java.io.Serializable;
import java.util.List;

final class ReclamoConsumoState implements Serializable {
    boolean procesando;
    boolean enviado;
    /**
     * Null until the questions load.
     */
    public List<PreguntaReclamoConsumoModel> preguntas;

    public ReclamoConsumoState() {
        this.procesando = false;
        this.enviado = false;
    }

    public ReclamoConsumoViewModel modelo = new ReclamoConsumoViewModel();

    public String textoConsumo;
    public String textoDetalle;
}
