/*
 * Builds the notification list from the local store and the API, then saves and returns the
 * combined result. Both calls run before either result is checked, so the API is queried even when
 * the local read has already failed. If the API fails with NoInternet or FatalError, only the
 * local list is returned. Otherwise the two lists are merged by
 * UtilNotificacionesUseCase.mergeListas, stored through guardarNotificaciones, and returned as
 * TipoNotificacion values.
 */
package com.valmemex.jsmovil.domain.usecase.notificaciones

import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import oj.TipoNotificacion
import oj.toTiposNotificacion

class ObtenerNotificacionesUseCase(
    private val obtenerNotificacionesLocal: ObtenerNotificacionesLocalUseCase,
    private val obtenerNotificacionesApi: ObtenerNotificacionesApiUseCase,
    private val guardarNotificaciones: GuardarNotificacionesUseCase,
    dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<Unit, List<TipoNotificacion>>(dispatcher) {

    override suspend fun execute(params: Unit): Result<List<TipoNotificacion>> {
        val notificacionesLocal = obtenerNotificacionesLocal(Unit)
        val notificacionesApi = obtenerNotificacionesApi(Unit)

        // A failed local read ends the call with FatalError, even if the API call succeeded.
        if (notificacionesLocal !is Result.Success) return Result.Error.FatalError(Throwable("Error al obtener lista notificaciones."))
        val listaLocal = notificacionesLocal.data

        // Si la api falla, se devuelven las notificaciones locales
        if (notificacionesApi !is Result.Success) {
            // NoInternet and FatalError both fall back to the local list as a success; any other
            // non-success API result becomes a FatalError.
            if (notificacionesApi is Result.Error.NoInternet) {
                return Result.Success(listaLocal.toTiposNotificacion())
            } else  if (notificacionesApi is Result.Error.FatalError) {
                return Result.Success(listaLocal.toTiposNotificacion())
            } else {
                return Result.Error.FatalError(Throwable("Error al obtener lista notificaciones api."))
            }
        }
        val listaApi = notificacionesApi.data


        if (listaApi.isEmpty() && listaLocal.isEmpty()) return Result.Success(emptyList())

        if (listaApi.isNotEmpty() && listaLocal.isEmpty()) {
            val guardar  = guardarNotificaciones(listaApi.toTiposNotificacion())
            if (guardar is Result.Error) return Result.Error.FatalError(Throwable("Error al guardar lista notificaciones."))
        }

        // Local entries come first, then API entries whose Id is not local; for example, local Ids
        // [1, 2] and API Ids [2, 3] give [1, 2, 3].
        val listaUnida = UtilNotificacionesUseCase.mergeListas(listaLocal, listaApi)

        // An empty merged list skips the save, and a failed save turns the whole call into a
        // FatalError.
        if (listaUnida.isNotEmpty()) {
            val guardar  = guardarNotificaciones(listaUnida.toTiposNotificacion())
            if (guardar is Result.Error) return Result.Error.FatalError(Throwable("Error al guardar lista notificaciones."))
        }

        return Result.Success(listaUnida.toTiposNotificacion())
    }
}
