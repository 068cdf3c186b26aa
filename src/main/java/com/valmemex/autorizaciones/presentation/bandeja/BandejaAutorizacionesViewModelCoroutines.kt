/*
 * Loads the authorization inbox in a coroutine and splits the result into three list LiveData and
 * a status stream for the UI. A caller invokes buscarAutorizaciones, which posts CARGANDO and then
 * launches the repository call in this view model's own scope. The result replaces the lists and
 * posts one Estado per branch. The scope joins the injected context with a SupervisorJob that
 * onCleared cancels, so a request still running stops when the view model is discarded.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.SingleUseValue
import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.entity.BandejaAutorizacionesModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.TipoPracticaModel
import com.valmemex.autorizaciones.remote.AutorizacionesCoroutineRepository
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.respuesta.Resultado
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.HttpException
import kotlin.coroutines.CoroutineContext
import java.net.HttpURLConnection

class BandejaAutorizacionesViewModelCoroutines(coroutineContext: CoroutineContext, application: Application) : AndroidViewModel(application),
    CoroutineScope {
    /**
     * The job is a child of any Job in the given context, so cancelling that parent also cancels
     * this scope. A failing launch does not cancel the launches beside it.
     */
    private val job = SupervisorJob(coroutineContext[Job])

    /**
     * Any Job in the given context is replaced by the supervisor and the dispatcher is kept. With
     * Dispatchers.Main from the factory, the setValue calls below run on the main thread as
     * LiveData requires.
     */
    override val coroutineContext: CoroutineContext = coroutineContext + job

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    var mAutorizacionesRepository = AutorizacionesCoroutineRepository(application.applicationContext)

    var listaAutorizaciones = MutableLiveData<ArrayList<AutorizacionModel>?>()
    var listaSocios = MutableLiveData<ArrayList<SocioModel>?>()
    var listaPracticas = MutableLiveData<ArrayList<TipoPracticaModel>?>()

    var bandejaAutorizacionesModel = MutableLiveData<BandejaAutorizacionesModel?>()

    private val estadoRespuestaAutorizaciones = MutableLiveData<SingleUseValue<Estado>>()

    /**
     * Setting null, rather than leaving the slots unset, makes observers fire at once with null.
     * That differs from the empty list a successful load writes when the model has no list.
     */
    init {
        listaAutorizaciones.value = null
        listaSocios.value = null
        listaPracticas.value = null
        bandejaAutorizacionesModel.value = null
    }


    private fun obtenerListadoAutorizaciones() = launch {
        when (val resultado = mAutorizacionesRepository.obtenerListadoAutorizaciones()) {
            is Resultado.Value -> {
                // Only a flag equal to true counts as success. Anything else posts ERROR and
                // leaves the lists as they were. bandejaAutorizacionesModel is never written here.
                if (resultado.value.Exito == true) {
                    // A missing Modelo or list becomes an empty list; for example, a null Modelo
                    // writes [] to all three slots.
                    this@BandejaAutorizacionesViewModelCoroutines.listaAutorizaciones.value =
                        resultado.value.Modelo?.listaAutorizaciones ?: arrayListOf()

                    this@BandejaAutorizacionesViewModelCoroutines.listaPracticas.value =
                        resultado.value.Modelo?.listaPracticas ?: arrayListOf()

                    this@BandejaAutorizacionesViewModelCoroutines.listaSocios.value =
                        resultado.value.Modelo?.listaSocios ?: arrayListOf()

                    // The lists are set first, so an observer reacting to EXITO already sees the
                    // new data.
                    this@BandejaAutorizacionesViewModelCoroutines.estadoRespuestaAutorizaciones.value = SingleUseValue(Estado.EXITO)
                } else {
                    this@BandejaAutorizacionesViewModelCoroutines.estadoRespuestaAutorizaciones.value = SingleUseValue(Estado.ERROR)
                }
            }
            is Resultado.Error -> {
                if (resultado.error is HttpException) {
                    // A 401 maps to NO_AUTENTICADO. Any other HTTP status, for example 500, maps
                    // to SIN_CONEXION_INTERNET, and errors that are not HTTP map to ERROR.
                    if(resultado.error.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        this@BandejaAutorizacionesViewModelCoroutines.estadoRespuestaAutorizaciones.value = SingleUseValue(Estado.NO_AUTENTICADO)
                    }else {
                        this@BandejaAutorizacionesViewModelCoroutines.estadoRespuestaAutorizaciones.value = SingleUseValue(Estado.SIN_CONEXION_INTERNET)
                    }
                }else{
                    this@BandejaAutorizacionesViewModelCoroutines.estadoRespuestaAutorizaciones.value = SingleUseValue(Estado.ERROR)
                }
            }
            is Resultado.SinConexion -> this@BandejaAutorizacionesViewModelCoroutines.estadoRespuestaAutorizaciones.value = SingleUseValue(
                Estado.SIN_CONEXION_INTERNET)
            is Resultado.Cancelacion -> this@BandejaAutorizacionesViewModelCoroutines.estadoRespuestaAutorizaciones.value = SingleUseValue(
                Estado.ERROR)
        }
    }

    /**
     * CARGANDO is posted before the launch, so it always comes first. Each call starts a separate
     * request, and their results post in the order they finish.
     */
    fun buscarAutorizaciones() {
        estadoRespuestaAutorizaciones.value = SingleUseValue(Estado.CARGANDO)
        obtenerListadoAutorizaciones()
    }

    /**
     * Read-only view, so only this class can post a status.
     */
    val respuestaAutorizaciones: LiveData<SingleUseValue<Estado>>
        get() = estadoRespuestaAutorizaciones
}
