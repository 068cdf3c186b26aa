package com.valmemex.jsmovil.datos.modelos.perfilsocio;

import java.io.Serializable;

/**
 * PerfilSocioModel.AccionGestionOnline holds the com.valmemex.common.entity class, not this
 * one.
 */
public class AccionGestionOnlineModel implements Serializable {
    public int Id;
    public String Descripcion;
}
