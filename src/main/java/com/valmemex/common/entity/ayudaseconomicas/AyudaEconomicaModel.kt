/*
 * Holds one economic aid request with its installments and turns its fields into labeled text for
 * display. obtenerCuotasLiquidadas counts the settled installments and, as a side effect, sets
 * proximaCuota and cuotaActual. obtenerProximaCuota and obtenerCuotaActual therefore reflect the
 * installment list only after obtenerCuotasLiquidadas has been called.
 */
package com.valmemex.common.entity.ayudaseconomicas

import java.text.SimpleDateFormat
import java.util.Date

data class AyudaEconomicaModelkt(
        val CantidadCuotas: Int,
        val CantidadCuotasLiquidadas: Int,
        val CuotaAyudaEconomica: ArrayList<CuotaAyudaEconomicaModelkt>,
        val Fecha: Date,
        val FormaPagoNombre: String,
        val GastoAdministrativo: Double,
        val Importe: Double,
        val PorcentajeIntereses: Double,
        val TipoAyudaEconomicaDescripcionExterna: String,
        val TipoCalculoInteresNombre: String,
        val Transferencia: TransferenciaModelkt,
        var proximaCuota: Int,
        var cuotaActual: Int,
        val DestinoId: Int,
        val NombreDestino: String,
        val LeyendaSolicitudAyudasEconomicas: String,
        val EsAdelantoSalud: Boolean){

    private fun calcularCuotaActual(cuotaActual: Int) {
        this.cuotaActual = cuotaActual
    }

    private fun calcularProximaCuota(cuotasLiquidadas: Int) {
        proximaCuota = cuotasLiquidadas + 1
    }

    fun obtenerCuotasLiquidadas(): String {

        var cuotasLiquidadas = 0
        for (cuota in CuotaAyudaEconomica) {
            if (cuota.Saldada) {
                cuotasLiquidadas++
            }
        }
        // With 3 of 12 installments settled, proximaCuota becomes 4 while cuotaActual stays 3, and
        // the text reads "Cuotas liquidadas: 3/12".
        calcularProximaCuota(cuotasLiquidadas)
        calcularCuotaActual(cuotasLiquidadas)
        return "Cuotas liquidadas: ".plus(cuotasLiquidadas).plus("/").plus(CantidadCuotas)
    }

    fun obtenerDestinoAyuda(): String{
        return "DESTINO: ".plus(NombreDestino)
    }

    fun obtenerIntereses(): String {
        // String.format uses the default locale, so 2.5 may appear as "2,50" or "2.50".
        val intereses = String.format("%.2f", PorcentajeIntereses)
        return "INTERÉS MENSUAL: ".plus(intereses).plus("%")
    }

    fun obtenerFecha(): String{
        // SimpleDateFormat formats in the default time zone, so the printed day can depend on the
        // device's zone.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val fechaSolicitud = dateFormat.format(Fecha)
        return "SOLICITADA EL: $fechaSolicitud"
    }

    fun obtenerTipoInteres(): String{
        return "SISTEMA DE AMORTIZACIÓN: ${TipoCalculoInteresNombre}"
    }

    fun obtenerProximaCuota(): Int {
        return proximaCuota
    }

    fun obtenerCuotaActual(): Int {
        // When no installment is settled, or the count was never run, this reports installment 1
        // rather than 0.
        return if (cuotaActual != 0){
            cuotaActual
        }else{
            1
        }
    }
}
