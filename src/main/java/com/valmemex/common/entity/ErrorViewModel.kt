/*
 * Plain holder for one error record in which nearly everything is text: who and which app version,
 * when, where in the code, device and screen state, and the exception with its stack trace and
 * log; only ErrorNoControlado is a Boolean, defaulting to false.
 */
package com.valmemex.common.entity

class ErrorViewModel {
    //region Propiedades
    @JvmField var IdPersona: String? = null
    @JvmField var Usuario: String? = null
    @JvmField var VersionAplicacion: String? = null
    @JvmField var FechaInicioAplicacion: String? = null
    @JvmField var FechaError: String? = null
    @JvmField var Actividad: String? = null
    @JvmField var Metodo: String? = null
    @JvmField var ModeloDispositivo: String? = null
    @JvmField var VersionAndroid: String? = null
    @JvmField var WifiEncendido: String? = null
    @JvmField var OrientacionPantalla: String? = null
    @JvmField var AltoPantalla: String? = null
    @JvmField var AnchoPantalla: String? = null
    @JvmField var MemoriaDisponible: String? = null
    @JvmField var MensajeExcepcion: String? = null
    @JvmField var StackTrace: String? = null
    @JvmField var LogCat: String? = null
    @JvmField var ErrorNoControlado: Boolean = false
    //endregion
}
