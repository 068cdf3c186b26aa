/*
 * Immutable answer to an extension request: approval, approved amount, instalments and due date, a
 * monthly limit, messages, and any earlier aid to cancel.
 */
package com.valmemex.common.entity.ayudaseconomicas

import java.util.Date

/**
 * Every property is non-null, so both Date fields must be present when built.
 */
data class SolicitudAmpliadaModelkt(
    val CancelaAyudaanterior: Boolean,
    val CantidadCuotasAprobadas: Int,
    val FechaAyudaACancelar: Date,
    val FechaVencimiento: Date,
    val IdAyudaACancelar: Int,
    val IdSolicitudAmpliacion: Int,
    val LimiteMensual: Double,
    val MensajePedidoAmpliacionLimite: String,
    val MontoACancelar: Double,
    val MontoAprobado: Double,
    val MostrarMensajeSolicitud: Boolean,
    val SolicitudAprobada: Boolean,
    val TelefonoAmpliacionLimite: String
)
