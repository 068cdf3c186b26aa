/*
 * Groups the conditions for an immediate economic aid request into one immutable record: payment
 * accounts, destinations, amount options, limits, parameters, rule lists and an extended request;
 * as a Kotlin data class it gets equals, hashCode, copy and toString, and has no other logic.
 */
package com.valmemex.common.entity.ayudaseconomicas

import java.util.ArrayList

/**
 * Data class para mapear la informaci√≥n para presentar los datos sobre la solicitud y ayuda inmediata
 */
data
/**
 * The properties are val, but each list is a mutable ArrayList, so anyone holding an instance can
 * still change its contents, which also changes equality and hashCode results.
 */
class CondicionAyudaInmediataModelkt(
    val CuentaPago: ArrayList<CuentaPagoModelkt>,
    val Destinos: ArrayList<DestinoModelkt>,
    val IdTipoAyuda: Int,
    val ListaMonto: ArrayList<MontoAyudaModelkt>,
    val MensajeAyudaNoHabilitada: String,
    val MensajePresentacionAyudas: String,
    val Modalidad: ArrayList<String>,
    val MontoMaximo: Double,
    val MontoMinimo: Double,
    val Parametro: ArrayList<ParametroModelkt>,
    val PorcentajeSeguro: Double,
    val PrimerVencimiento: String,
    val PuedeProponerCuentaPago: Boolean,
    val Reglas: ArrayList<String>,
    val ReglasNoCumplidas: ArrayList<String>,
    val SolicitudAmpliada: SolicitudAmpliadaModelkt,
    val TiposAyudaHabilitado: Boolean
)
