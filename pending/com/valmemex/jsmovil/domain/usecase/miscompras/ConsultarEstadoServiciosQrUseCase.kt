/*
 * Builds the QR payment status from two repository calls made in order, obtenerNumeroTigo and then
 * consultarEstadoServiciosQr, and returns the first Result.Error unchanged. When both succeed, the
 * first call's model is cast to Boolean? and becomes modo. The second call's
 * CredencialHabilitadaModel supplies the enablement flag, the balances and the first-instalment
 * amount. Each call's notification message goes into the result, and an empty message becomes
 * null.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras

import com.valmemex.common.entity.pagoqr.CredencialHabilitadaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import model.PagoQrEstado
import repository.MisComprasRepository
import request.PagoQrParams

class ConsultarEstadoServiciosQrUseCase(
    private var misComprasRepository: MisComprasRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<PagoQrParams, PagoQrEstado>(dispatcher) {

    override suspend fun execute(params: PagoQrParams): Result<PagoQrEstado> {

        val resultado = misComprasRepository.obtenerNumeroTigo()
        // Returning here means the credential query is never sent when the first call fails.
        if (resultado is Result.Error) return resultado

        val resultadoCredencial = misComprasRepository.consultarEstadoServiciosQr(
            numeroCredencial = params.numeroCredencial.toString(),
            numeroOperamovil = params.numeroOperamovil.toString(),
            intercambioClavePublica = params.intercambioClavePublica.toString()
        )
        if (resultadoCredencial is Result.Error) return resultadoCredencial

        // An empty message counts as no message
        val mensajeError = if (resultado.getData()?.notificacion?.mensaje?.isEmpty() == true) null
        else resultado.getData()?.notificacion?.mensaje

        val mensajeCredencial =
            if (resultadoCredencial.getData()?.notificacion?.mensaje?.isEmpty() == true) null
            else resultadoCredencial.getData()?.notificacion?.mensaje

        // error receives the credential message, and mensajeError goes positionally to the
        // parameter after error. For example, an empty first message with a non-empty second
        // message gives that credential text as error and null beside it.
        return Result.Success(
            PagoQrEstado(
                modo = resultado.getData()?.modelo as Boolean?,
                credencialHabilitada = (resultadoCredencial.getData()?.modelo as CredencialHabilitadaModel?)?.habilitado,
                saldoRequerido = (resultadoCredencial.getData()?.modelo as CredencialHabilitadaModel?)?.disponibleCompra,
                saldoRequeridoBonificado = (resultadoCredencial.getData()?.modelo as CredencialHabilitadaModel?)?.saldoBonificado,
                montoAPago = (resultadoCredencial.getData()?.modelo as CredencialHabilitadaModel?)?.mensajePrimeraCuotaAPagar,
                error =
                mensajeCredencial,
                mensajeError
            )

        )

    }

}
