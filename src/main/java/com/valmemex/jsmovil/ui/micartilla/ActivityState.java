/*
 * Serializable snapshot of the favorites screen, saved into the instance bundle and read back when
 * the activity is recreated.
 */
package com.valmemex.jsmovil.ui.micartilla;

import com.valmemex.jsmovil.datos.modelos.micartilla.PrestadorFavoritoModel;

import java.io.Serializable;

final class ActivityState implements Serializable {
    boolean offline = false;
    String fechaSincronizacion;
    PrestadorFavoritoModel prestador;
    boolean loading = false;
}
