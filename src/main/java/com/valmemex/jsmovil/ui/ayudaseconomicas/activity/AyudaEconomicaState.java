/*
 * Serializable screen state: a list of AyudaEconomicaModel entries that starts empty, a text
 * value, and offline and loading flags that start false.
 */
package com.valmemex.jsmovil.ui.ayudaseconomicas.activity;

import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.AyudaEconomicaModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class AyudaEconomicaState implements Serializable {

    List<AyudaEconomicaModel> ayudas = new ArrayList<>();
    String texto;
    boolean sinConexion = false;
    boolean cargando = false;
}
