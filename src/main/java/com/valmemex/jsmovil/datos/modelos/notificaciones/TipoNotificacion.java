/*
 * Gson reads and writes these four constants as the JSON values "0" to "3", in declaration order.
 */
package com.valmemex.jsmovil.datos.modelos.notificaciones;

import com.google.gson.annotations.SerializedName;

public enum TipoNotificacion {
    @SerializedName("0")
	Exito,
    @SerializedName("1")
    Error,
    @SerializedName("2")
    Advertencia,
    @SerializedName("3")
    Informacion
}
