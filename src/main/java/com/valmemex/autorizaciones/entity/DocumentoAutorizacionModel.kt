/*
 * One attached document. AutorizacionModel joins servicioDescarga and archivo into a path and
 * skips archivo values marked unavailable.
 */
package com.valmemex.autorizaciones.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DocumentoAutorizacionModel(
    @SerializedName("Id") var id: Int?,
    @SerializedName("Archivo") var archivo: String?,
    @SerializedName("ServicioDescarga") var servicioDescarga: String?,
): Serializable
