/*
 * Holds the list screen's state as LiveData fields that ListaResultadoFragment fills before use,
 * and builds the paged business search request from them. fetchComercios turns the radius, the
 * filter's rubro and localidad ids, its text, the page size and the current page into string
 * parameters for ComprasRepository.getComerciosRadio and returns that call's LiveData. radio,
 * consulta and tamanioPagina must be set first: all start null, and the non-null assertions throw
 * on any of them, or on a filter missing its rubro id, localidad id or text.
 */
package com.valmemex.compras.resultado

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.map.AdapterType
import com.valmemex.compras.map.FiltroComercio
import com.valmemex.compras.repository.ComprasRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class ListaResultadoViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Created once per view model from the application context, which outlives the fragment's
     * activity.
     */
    private val repository = ComprasRepository(application.applicationContext)

    val titulo = MutableLiveData<String>()
    val comercios = MutableLiveData<ArrayList<ComercioModel>>()
    val mapaItems= MutableLiveData<ArrayList<DomicilioComercioMapaModel>>()
    val radio = MutableLiveData<Int>()

    private val localidad = MutableLiveData<LocalidadModel>()
    private val filtroTexto = MutableLiveData<String>()
    val tamanioPagina = MutableLiveData<Int>()
    val paginaActual = MutableLiveData<Int>()
    val cargando = MutableLiveData<Boolean>()
    val consulta = MutableLiveData<FiltroComercio>()
    val tipoAdapter = MutableLiveData<AdapterType>()

    /**
     * Every field is explicitly set to null, so observers attached before the fragment assigns
     * values receive null.
     */
    init {
        titulo.value = null
        radio.value = null
        localidad.value = null
        filtroTexto.value = null
        tamanioPagina.value = null
        paginaActual.value = null
        comercios.value = null
        mapaItems.value = null
        cargando.value = null
        consulta.value = null
        tipoAdapter.value = null

    }

    fun fetchComercios(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ComercioModel>>>> {
        val parameters = HashMap<String, String>()

        parameters["Radio"] = radio?.value!!.toString()
        parameters["IdRubro"] = consulta?.value?.rubro?.id!!.toString()
        parameters["IdLocalidad"] = consulta?.value?.localidad?.id!!.toString()
        parameters["Nombre"] = consulta?.value?.texto!!
        parameters["TamanioPagina"] = tamanioPagina?.value!!.toString()
        // paginaActual is not asserted, so a null page is sent as the string "null" instead of
        // throwing.
        parameters["PaginaActual"] = paginaActual?.value.toString()

        return repository.getComerciosRadio(parameters)
    }
}
