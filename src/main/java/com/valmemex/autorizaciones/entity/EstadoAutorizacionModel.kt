package com.valmemex.autorizaciones.entity

import com.valmemex.autorizaciones.enums.AuthorizationStatus

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.sql.Date

class EstadoAutorizacionModel (
    @SerializedName("Id")
    var id: Int?,
    @SerializedName("DescripcionExternaEstadoAutorizacion")
    var descripcion: String?,
    @SerializedName("PoseePdf")
    var poseePdf: Boolean?,
    @SerializedName("FechaHora")
    var fechaHora: Date?
) : Serializable{

    /**
     * Indica si el estado es el de documentación faltante.
     */
    fun esDocumentacionComplementaria(): Boolean {
        // The null check stops a missing id from matching. The status is detected only by equality
        // with the enum's value.
        return id != null && id == AuthorizationStatus.DocumentacionFaltante.value
    }

    /**
     * Devuelve la descripción "corta" del estado para que sea mostrado en la pantalla. Para algunos
     * estados muestra una leyenda distinta a la que devuelve el backend.
     */
    val descripcionCorta: String?
        get() =
            when {
                // This branch comes first, so it overrides any other status and replaces the
                // backend text.
                esDocumentacionComplementaria() -> "Docum. faltante"
                id == AuthorizationStatus.AnalisisPresupuesto.value -> "Analisis de presup."
                else -> descripcion
            }

    /**
     * Devuelve la descripción "detallada" del estado para que sea mostrado en la pantalla. Para
     * la documentación faltante muestra una leyenda distinta a la que devuelve el backend.
     */
    val descripcionDetallada: String?
        get() = if (esDocumentacionComplementaria()) "Documentación faltante" else descripcion

    /**
     * The no-arg constructor leaves every field null, so both descriptions return null.
     */
    constructor() : this(null, null, null, null)
}
