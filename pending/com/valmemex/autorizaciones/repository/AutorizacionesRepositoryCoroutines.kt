/*
 * Gives suspending callers one entry point for each remote authorization operation. Each one
 * forwards its arguments unchanged to the matching method of a single service object, built when
 * the repository is constructed, and turns the outcome into a Resultado. The returned
 * RespuestaModel is wrapped in Value without being read. The methods share only that service
 * object and idPais, keep no other state and need no order between calls. They are suspend
 * functions, so they must run inside a coroutine or another suspend function, and the repository
 * picks no dispatcher of its own.
 */
package com.valmemex.autorizaciones.repository

import android.content.Context
import com.valmemex.autorizaciones.entity.AutorizacionSolicitudModel
import com.valmemex.autorizaciones.entity.DetalleSolicitudAutorizacionModel
import com.valmemex.autorizaciones.entity.EnvioDocumentacionModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.SolicitudAutorizacionModel
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.common.entity.solicitudes.CategoriasAutorizacionesModel
import com.valmemex.common.entity.solicitudes.DocumentosModel
import com.valmemex.common.entity.solicitudes.ServiciosModel
import com.valmemex.networkservices.models.AppExecutors
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import com.valmemex.networkservices.models.respuesta.Resultado
import com.valmemex.networkservices.models.respuesta.SinConexionException
import network.CredencialesViewModel

/**
 * Each method wraps one service call in a Resultado: Value on success, SinConexion when there is
 * no connection, Error for any other Exception. No Exception escapes to the caller.
 */
class AutorizacionesRepositoryCoroutines (contexto: Context){
    var mAppExecutors: AppExecutors = AppExecutors()
    val idPais = 1

    /**
     * The service is created once, when the repository is built, and every call reuses it.
     * Building a repository therefore requires a valid Context.
     */
    private var mAutorizacionesServiceCoroutines: IAutorizacionesServiceCoroutines = CredencialesViewModel(contexto,false).crearServicio(
        IAutorizacionesServiceCoroutines::class.java)

    /**
     * SinConexionException is caught before the general Exception clause so a missing connection
     * becomes SinConexion and not Error. Every method below keeps this same order.
     */
    suspend fun anularSolicitudAutorizacion(idSolicitud: Int): Resultado<Exception, RespuestaModel<Boolean>> {
        return try {
            // The response is wrapped as received and its content is never inspected, so a failure
            // reported inside RespuestaModel still arrives as Value; callers must check it
            // themselves.
            Resultado.Value(mAutorizacionesServiceCoroutines.anularSolicitudAutorizacion(idSolicitud))
        }catch (ex: SinConexionException){
            // The caught exception is kept inside SinConexion, so a caller that handles the
            // connectivity case can still read its message or cause.
            Resultado.SinConexion(ex)
        }catch (ex: Exception){
            // Only Exception is caught, not Throwable, so an Error such as OutOfMemoryError still
            // propagates to the caller.
            Resultado.Error(ex)
        }
    }

    /**
     * The model goes to the service as given and no field is checked here, so an invalid model
     * shows up only in what the service returns, or as Error if the service throws.
     */
    suspend fun enviarDocumentacionComplementaria(
        mEnvioDocumentacionModel: EnvioDocumentacionModel) : Resultado<Exception,RespuestaModel<Boolean>>{
        return try {
            Resultado.Value(mAutorizacionesServiceCoroutines.enviarDocumentacionComplementaria(mEnvioDocumentacionModel))
        }catch (ex: SinConexionException){
            Resultado.SinConexion(ex)
        }catch (ex: Exception){
            Resultado.Error(ex)
        }
    }
    /**
     * With an expression body the try/catch is itself the returned value, so every branch must
     * produce a Resultado of the declared type.
     */
    suspend fun grabarSolicitudAutorizacionCorrutina(solicitud: SolicitudAutorizacionModel): Resultado<Exception, RespuestaModel<Boolean>> = try {
        Resultado.Value(mAutorizacionesServiceCoroutines.grabarSolicitudAutorizacion(solicitud))
    } catch (ex: SinConexionException){
        Resultado.SinConexion(ex)
    } catch (ex: Exception){
        Resultado.Error(ex)
    }
    suspend fun obtenerCategorias(): Resultado<Exception, RespuestaModel<ArrayList<CategoriasAutorizacionesModel>>> {
        return try {
        Resultado.Value(mAutorizacionesServiceCoroutines.obtenerCategorias())
    }catch (ex: SinConexionException){
        Resultado.SinConexion(ex)
    }catch (ex: Exception){
        Resultado.Error(ex)
    }
    }

    /**
     * The request id is forwarded unchanged, so zero or negative values reach the service, and
     * whatever it answers comes back wrapped in Value.
     */
    suspend fun obtenerDetalleSolicitudAutorizacion(solicitud: Int): Resultado<Exception, RespuestaModel<DetalleSolicitudAutorizacionModel>> = try {
        Resultado.Value(mAutorizacionesServiceCoroutines.obtenerDetalleSolicitudAutorizacion(solicitud))
    } catch (ex: SinConexionException) {
        Resultado.SinConexion(ex)
    } catch (ex: Exception) {
        Resultado.Error(ex)
    }

    /**
     * The arguments keep the order the service declares, solicitud first and then idServicio; both
     * are Int, so a call site that swaps them still compiles.
     */
    suspend fun obtenerDocumentosSolicitudAutorizacion(solicitud: Int, idServicio: Int): Resultado<Exception, RespuestaModel<ArrayList<DocumentosModel>>> = try {
        Resultado.Value(mAutorizacionesServiceCoroutines.obtenerDocumentosSolicitudAutorizacion(solicitud, idServicio))
    } catch (ex: SinConexionException) {
        Resultado.SinConexion(ex)
    } catch (ex: Exception) {
        Resultado.Error(ex)
    }

    /**
     * The province id is the only filter passed; idPais is not added here, unlike in
     * obtenerProvincias.
     */
    suspend fun obtenerLocalidades(idProvincia: Int): Resultado<Exception, RespuestaModel<ArrayList<LocalidadModel>>> = try {
        Resultado.Value(mAutorizacionesServiceCoroutines.obtenerLocalidades(idProvincia))
    } catch (ex: SinConexionException) {
        Resultado.SinConexion(ex)
    } catch (ex: Exception) {
        Resultado.Error(ex)
    }

    /**
     * Provinces are always requested for the fixed idPais, and callers cannot pass another value.
     */
    suspend fun obtenerProvincias(): Resultado<Exception, RespuestaModel<ArrayList<LocalidadProvinciaModel>>> = try {
        Resultado.Value(mAutorizacionesServiceCoroutines.obtenerProvincias(idPais))
    } catch (ex: SinConexionException) {
        Resultado.SinConexion(ex)
    } catch (ex: Exception) {
        Resultado.Error(ex)
    }

    /**
     * This takes no argument and forwards none, so the list returned does not depend on any value
     * held by the repository.
     */
    suspend fun obtenerServicioSalud(): Resultado<Exception, RespuestaModel<ArrayList<ServiciosModel>>> = try {
        Resultado.Value(mAutorizacionesServiceCoroutines.obtenerServicioSalud())
    } catch (ex: SinConexionException) {
        Resultado.SinConexion(ex)
    } catch (ex: Exception) {
        Resultado.Error(ex)
    }

    suspend fun obtenerSociosAutorizacion(): Resultado<Exception, RespuestaModel<ArrayList<SocioModel>>> = try {
        Resultado.Value(mAutorizacionesServiceCoroutines.obtenerSociosAutorizacion())
    } catch (ex: SinConexionException) {
        Resultado.SinConexion(ex)
    } catch (ex: Exception) {
        Resultado.Error(ex)
    }

    suspend fun obtenerSolicitudAutorizaciones(): Resultado<Exception, RespuestaModel<ArrayList<AutorizacionSolicitudModel>>> = try {
        Resultado.Value(mAutorizacionesServiceCoroutines.obtenerSolicitudAutorizaciones())
    } catch (ex: SinConexionException) {
        Resultado.SinConexion(ex)
    } catch (ex: Exception) {
        Resultado.Error(ex)
    }

    /**
     * The public name differs from the service method it calls, esSocioValido. idSocio is passed
     * first and idSocioBeneficiario second, and since both are Int a swap is not caught by the
     * compiler. The payload is a single SocioModel, not a list.
     */
    suspend fun validarOtroSocio(idSocio: Int, idSocioBeneficiario: Int): Resultado<Exception, RespuestaModel<SocioModel>> = try {
        Resultado.Value(mAutorizacionesServiceCoroutines.esSocioValido(idSocio, idSocioBeneficiario))
    } catch (ex: SinConexionException) {
        Resultado.SinConexion(ex)
    } catch (ex: Exception) {
        Resultado.Error(ex)
    }
}
