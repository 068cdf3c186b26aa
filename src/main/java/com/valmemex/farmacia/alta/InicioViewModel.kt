package com.valmemex.farmacia.alta

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valmemex.farmacia.data.remote.PedidosRepository
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.entity.DatosInicialesModel
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class InicioViewModel (application: Application): AndroidViewModel(application) {

    private val repositorio = PedidosRepository(application.applicationContext)

    val stepNumber = MutableLiveData<Int>()
    val totalSteps = MutableLiveData<Int>()

    val idFarmaciaSeleccionada = MutableLiveData<Int?>()
    val mensaje = MutableLiveData<String?>()
    val ordenSocioSeleccionado = MutableLiveData<Int?>()
    val email = MutableLiveData<String?>()
    val nombreBuscado = MutableLiveData<String?>()

    //Obtenido de los datos iniciales recibidos
    val ordenSocio = MutableLiveData<Array<Int>>()
    /**
     * Same order as ordenSocio. Each entry reads "apellidoNombre (numeroSocio-ordenSocio)", e.g.
     * numeroSocio 1234 and ordenSocio 2 end in "(1234-2)". A null numeroSocio prints "null".
     */
    val apellidoNombre = MutableLiveData<Array<String>>()
    /**
     * Index-aligned with descripcionFarmacias: both are mapped from farmaciasHabilitadas.
     */
    val idFarmacias = MutableLiveData<Array<Int>>()
    val descripcionFarmacias = MutableLiveData<Array<String>>()

    val articulos = MutableLiveData<ArrayList<ArticuloModel>>()
    val articulosBusqueda = MutableLiveData<ArrayList<ArticuloModel>>()

    init {
        articulos.value = arrayListOf()
        articulosBusqueda.value = arrayListOf()

        idFarmaciaSeleccionada.value = null
        mensaje.value = null
        ordenSocioSeleccionado.value = null
        email.value = null
        nombreBuscado.value = null
    }
    
    
    /*
    *   Cargar datos a partir de los datos iniciales rescatados desde el backend
    *
    *   @param datos -> DataSet con datos iniciales de la aplicacion
    *
    *   @return Boolean
    *
    *   -> True -> Se cargaron lo S datos correctamente
    *   -> False -> Ocurrió un error al cargar los datos
    * */
    fun cargarDatos(datos: DatosInicialesModel): Boolean {
        // Any missing list or null field throws at its `!!` and the method returns false. Arrays
        // assigned before that point keep their new values.
        try {
            //Obtener OrdenSocio a partir del DataSet
            ordenSocio.value = datos.listaSocios!!.map { it.ordenSocio!! }.toTypedArray()

            //Obtener ApellidoNombres de los ASegurados a partir del DataSet
            apellidoNombre.value = datos.listaSocios!!
                .map { "${it.apellidoNombre!!} (${it.numeroSocio}-${it.ordenSocio})" }
                .toTypedArray()

            //Obtener Ids de las Farmacias habilitadas a partir del DataSet
            idFarmacias.value = datos.farmaciasHabilitadas!!.map { it.id!! }.toTypedArray()

            //Obtener Descripcion de las Farmacias habilitadas a partir del DataSet
            descripcionFarmacias.value = datos.farmaciasHabilitadas!!.map { it.descripcion!! }.toTypedArray()

            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * The repository is called on every read of this property. Nothing is cached here.
     */
    val datosIniciales: LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<DatosInicialesModel>>>
        get() = repositorio.obtenerDatosIniciales()
}
