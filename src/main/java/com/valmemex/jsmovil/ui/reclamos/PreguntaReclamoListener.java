/*
 * Callbacks from a question list item, each carrying the item's position and its new yes/no value.
 */
package com.valmemex.jsmovil.ui.reclamos;

import android.view.View;

public interface PreguntaReclamoListener {
    void onValorCambiado(int posicion, boolean nuevoValor);
    void onAccionItem(View view, int posicion, boolean nuevoValor);
}
