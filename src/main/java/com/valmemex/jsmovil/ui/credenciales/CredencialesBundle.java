package com.valmemex.jsmovil.ui.credenciales;

import com.valmemex.jsmovil.datos.modelos.credenciales.CredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.ProvisorioModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable container for a credentials screen's state: credential and provisional lists,
 * loaded and pending flags, sort key and query. The lists start empty rather than null.
 */
final class CredencialesBundle implements Serializable {
    List<CredencialModel> credenciales = new ArrayList<>();
    List<ProvisorioModel> provisorios = new ArrayList<>();
    boolean loaded = false;
    String sortKey;
    String query;
    boolean pendiente = false;
}
