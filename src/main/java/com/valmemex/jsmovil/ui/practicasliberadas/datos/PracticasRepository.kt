/*
 * Turns each PracticasApi call into a LiveData of EstadoRespuesta by wrapping it in an anonymous
 * NetworkOnlyBoundResource. crearLlamada supplies the Retrofit LiveData. guardarRespuesta is left
 * empty, so no result is kept between calls. Each public method builds a new resource, so every
 * call yields its own independent LiveData.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.datos

import android.content.Context
import androidx.lifecycle.LiveData
import app.network.RetrofitClient
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.CatalogItem
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.CodeDescription
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.LiberatedPractice
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.PracticeSummary
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.AppExecutors
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.estado.NetworkOnlyBoundResource
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class PracticasRepository(contexto: Context) {

    /**
     * One executor set is shared by all three kinds of resource built here and is handed to each
     * NetworkOnlyBoundResource constructor.
     */
    private val appExecutors: AppExecutors = AppExecutors()
    /**
     * Created once per repository. Both view models build their own repository, so each one holds
     * its own service instance.
     */
    val api: PracticasApi = RetrofitClient(contexto).createService(PracticasApi::class.java)

    fun buscarPracticas(modelo: CodeDescription) : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<PracticeSummary>>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<PracticeSummary>>>(appExecutors) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<PracticeSummary>>>> {
                return api.buscarPracticas(modelo)
            }

            /**
             * Does nothing, so the search result reaches callers only through asLiveData and is
             * never stored.
             */
            override fun guardarRespuesta(item: RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<PracticeSummary>>) { }
        }.asLiveData()
    }

    fun obtenerPlanes() : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<CatalogItem>>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<CatalogItem>>>(appExecutors) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<CatalogItem>>>> {
                return api.obtenerPlanes()
            }

            override fun guardarRespuesta(item: RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<CatalogItem>>) { }
        }.asLiveData()
    }

    /**
     * Takes nullable arguments and passes them on unchanged, although DetalleViewModel only ever
     * passes non-null values.
     */
    fun obtenerPractica(codigoPractica: String?,idPlan: Int?) : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<LiberatedPractice>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioModel.RespuestaServicioObjeto<LiberatedPractice>>(appExecutors) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<LiberatedPractice>>> {
                return api.obtenerPractica(codigoPractica,idPlan)
            }

            override fun guardarRespuesta(item: RespuestaServicioModel.RespuestaServicioObjeto<LiberatedPractice>) { }
        }.asLiveData()
    }

}
