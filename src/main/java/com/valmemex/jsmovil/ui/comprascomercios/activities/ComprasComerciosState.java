/*
 * Serializable holder of the purchases model, loading flag and last-sync text, saved in the
 * activity's instance-state bundle.
 */
package com.valmemex.jsmovil.ui.comprascomercios.activities;

import com.valmemex.jsmovil.datos.modelos.comercios.ComprasComerciosModel;

import java.io.Serializable;

final class ComprasComerciosState implements Serializable {
    boolean mostrarUltimaSincronizacion = false;
    ComprasComerciosModel modelo = new ComprasComerciosModel();
    boolean cargando = false;
    String fechaSincronizacion;
}
