package com.valmemex.jsmovil.ui.perfilsocio.activity;

import com.valmemex.common.entity.PerfilSocioModel;

import java.io.Serializable;

/**
 * Clase para guardar el estado de la UI, a la hora de la destrucción del activity
 */
final class EstadoPerfilSocio implements Serializable {

    /**
     * This object is serialized as a whole, so any field added here must itself be serializable.
     */
    PerfilSocioModel modelo;
    String ultimaSincronizacion;
    boolean sincronizado = false;
    boolean cargando = false;
    int modo = 1;
}
