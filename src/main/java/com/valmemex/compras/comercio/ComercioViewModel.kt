/*
 * Holds the state of a business search screen as LiveData fields, such as filters, user position,
 * radius, page data and map markers. The public methods read those fields, build String-keyed
 * parameter maps and pass them to ComprasRepository, returning the repository's LiveData for the
 * caller to observe. The caller must fill the needed fields before calling a search, because each
 * method unwraps them with !! and throws NullPointerException on a missing value. buscarComercios
 * and buscarDomicilios share construirParametros, which can also write default coordinates back
 * into latitud and longitud.
 */
package com.valmemex.compras.comercio

import android.app.Application
import android.location.LocationListener
import android.location.LocationManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.Marker
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.entity.RubroComercioModel
import com.valmemex.compras.map.ComercioClusterItem
import com.valmemex.compras.repository.ComprasRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

class ComercioViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built from the application context, so it lives as long as this ViewModel.
     */
    private val repository: ComprasRepository = ComprasRepository(application.applicationContext)

    val paisId: MutableLiveData<Int> = MutableLiveData()
    val tamanioPagina: MutableLiveData<Int> = MutableLiveData()
    val locationManager: MutableLiveData<LocationManager> = MutableLiveData()
    val locationListener: MutableLiveData<LocationListener> = MutableLiveData()
    val marcadores: MutableLiveData<HashMap<Marker, ComercioClusterItem>> = MutableLiveData()
    val provincias: MutableLiveData<ArrayList<LocalidadProvinciaModel>> = MutableLiveData()
    val localidades: MutableLiveData<ArrayList<LocalidadProvinciaModel>> = MutableLiveData()
    val provinciaSeleccionada: MutableLiveData<LocalidadProvinciaModel> = MutableLiveData()
    val localidadSeleccionada: MutableLiveData<LocalidadModel> = MutableLiveData()
    val cargando: MutableLiveData<Boolean> = MutableLiveData()
    val radio: MutableLiveData<Int> = MutableLiveData()
    val ubicacionHabilitada: MutableLiveData<Boolean> = MutableLiveData()
    val latitud: MutableLiveData<Double> = MutableLiveData()
    val longitud: MutableLiveData<Double> = MutableLiveData()
    val mensaje: MutableLiveData<String> = MutableLiveData()
    val hayConexion: MutableLiveData<Boolean> = MutableLiveData()
    private val estaCargado: MutableLiveData<Boolean> = MutableLiveData()
    val rubroSeleccionado: MutableLiveData<RubroComercioModel> = MutableLiveData()
    val rubros: MutableLiveData<ArrayList<RubroComercioModel>> = MutableLiveData()
    private val comercioSeleccionado: MutableLiveData<ComercioModel> = MutableLiveData()
    private val comercios: MutableLiveData<ArrayList<ComercioModel>> = MutableLiveData()
    val nombreComercio: MutableLiveData<String> = MutableLiveData()
    val cantidadComercios: MutableLiveData<Int> = MutableLiveData()
    val seleccionandoProvincia: MutableLiveData<Boolean> = MutableLiveData()
    val direccion: MutableLiveData<String> = MutableLiveData()
    val cercanas: MutableLiveData<Boolean> = MutableLiveData()
    //Paginacion
    val paginaActual: MutableLiveData<Int> = MutableLiveData()

    /**
     * Calling setValue, even with null, bumps each LiveData's version, so a newly attached
     * observer receives an initial null; paginaActual, seleccionandoProvincia, direccion and
     * cercanas get no such call. setValue must run on the main thread.
     */
    init {
        paisId.value = null
        tamanioPagina.value = null
        provincias.value = null
        localidades.value = null
        provinciaSeleccionada.value = null
        localidadSeleccionada.value = null
        cargando.value = null
        radio.value = null
        ubicacionHabilitada.value = null
        latitud.value = null
        longitud.value = null
        mensaje.value = null
        estaCargado.value = null
        hayConexion.value = null
        rubroSeleccionado.value = null
        rubros.value = null
        comercioSeleccionado.value = null
        comercios.value = null
        nombreComercio.value = null
        cantidadComercios.value = null
        locationManager.value = null
        locationListener.value = null
        marcadores.value = null
    }

    fun obtenerLocalidades(provinciaId: Int): LiveData<EstadoRespuesta<RespuestaServicioObjeto<java.util.ArrayList<LocalidadModel>>>> {
        return repository.getLocalidades(provinciaId)
    }

    fun obtenerProvincias(): LiveData<EstadoRespuesta<RespuestaServicioObjeto<java.util.ArrayList<LocalidadProvinciaModel>>>> {
        // paisId must be set first, or the !! throws.
        return repository.getLocalidadesProvincia(paisId.value!!)
    }

    fun buscarRubros():  LiveData<EstadoRespuesta<RespuestaServicioObjeto<java.util.ArrayList<RubroComercioModel>>>> {
        return repository.getRubros()
    }

    /**
     * Adds the name filter and result count on top of the shared rubro, position and radius keys.
     */
    fun buscarComercios(): LiveData<EstadoRespuesta<RespuestaServicioObjeto<java.util.ArrayList<ComercioModel>>>> {
        val options = construirParametros()
        // The name filter must be non-null, though an empty string passes.
        options["Nombre"] = nombreComercio.value!!
        options["CantidadComercios"] = cantidadComercios.value!!.toString()
        return repository.getComerciosCercaMio(options)
    }

    /**
     * Unlike the other searches, this one does not call construirParametros, so it sends no user
     * coordinates; it filters by locality and asks for one page of TamanioPagina results.
     */
    fun buscarComerciosPaginados(): LiveData<EstadoRespuesta<RespuestaServicioObjeto<java.util.ArrayList<ComercioModel>>>> {
        val options: MutableMap<String, String> = HashMap()
        options["Radio"] = radio.value!!.toString()
        // Throws if no rubro is selected or its id is null; the same applies to the locality on
        // the next line.
        options["IdRubro"] = rubroSeleccionado.value?.id!!.toString()
        options["IdLocalidad"] = localidadSeleccionada.value?.id!!.toString()
        options["Nombre"] = nombreComercio.value!!
        options["TamanioPagina"] = tamanioPagina.value!!.toString()
        options["PaginaActual"] = paginaActual.value.toString()
        return repository.getComerciosRadio(options)
    }

    /**
     * Takes the same parameters as buscarComercios, but the repository returns map addresses
     * instead of businesses.
     */
    fun buscarDomicilios(): LiveData<EstadoRespuesta<RespuestaServicioObjeto<java.util.ArrayList<DomicilioComercioMapaModel>>>> {
        val options = construirParametros()
        options["Nombre"] = nombreComercio.value!!
        options["CantidadComercios"] = cantidadComercios.value!!.toString()
        return repository.getDomiciliosMapa(options)
    }

    /**
     * Returns a new HashMap on each call, so the caller can add its own keys without touching
     * other requests.
     */
    fun construirParametros(): MutableMap<String, String> {
        val options: MutableMap<String, String> = HashMap()
        options["IdRubro"] = (rubroSeleccionado.value?.id!!).toString()
        // A missing position is stored as 0.0, which both fills the map and updates latitud and
        // longitud. For example, with latitud null, LatitudUsuario becomes "0.0" and latitud
        // observers receive 0.0.
        if (latitud.value == null) {
            latitud.value = 0.0
        }
        if (longitud.value == null) {
            longitud.value = 0.0
        }
        options["LatitudUsuario"] = latitud.value!!.toString()
        options["LongitudUsuario"] = longitud.value!!.toString()
        // radio must be set before any search that uses this map.
        options["Radio"] = radio.value!!.toString()
        return options
    }

}
