/*
 * Serializable state of a reintegro list: whether it is selected and loaded, the reintegros
 * themselves (initially an empty list) and its title.
 */
package com.valmemex.jsmovil.reintegros.model;

import com.valmemex.jsmovil.datos.modelos.reintegros.ReintegroModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ReintegroListState implements Serializable {
    public boolean seleccionado = false;
    public boolean cargado = false;
    public List<ReintegroModel> reintegros = new ArrayList<>();
    public String titulo;
}
