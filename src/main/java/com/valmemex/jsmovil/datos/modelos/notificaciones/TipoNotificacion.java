package com.valmemex.jsmovil.datos.modelos.notificaciones;

import d.c.b.y.Codigo;

/**
 * Here the codes 0 to 3 follow declaration order, unlike TipoNotificacionGCM.
 */
public enum TipoNotificacion {
    @Codigo("0")
	Exito,
    @Codigo("1")
    Error,
    @Codigo("2")
    Advertencia,
    @Codigo("3")
    Informacion
}
