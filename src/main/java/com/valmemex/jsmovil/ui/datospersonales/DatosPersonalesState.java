/*
 * Serializable holder of one personal-data entry, its position, label and modified, verified and
 * pending flags, all false initially.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import com.valmemex.jsmovil.datos.modelos.datospersonales.DatoPersonalModel;

import java.io.Serializable;

final class DatosPersonalesState implements Serializable {
    DatoPersonalModel datoPersonal;

    int posicion;
    String etiqueta;

    boolean modificado = false;

    boolean verificado = false;

    boolean pendiente = false;
}
