/*
 * Holds the state of the contact-information screen as LiveData fields and moves the establishment
 * list between a remote service and local storage through ContactoRepository. Coordinates and list
 * contents are filled in by the caller. The remote fetch reads the coordinates, and the storage
 * methods read or replace listaContactos inside viewModelScope. The remote lookup requires latitud
 * and longitud to be set first.
 */
package com.valmemex.contacto.contacto.presentacion

import android.app.Application
import android.location.LocationListener
import android.location.LocationManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.GoogleMap
import com.valmemex.common.domain.model.establishment.Establishment
import com.valmemex.contacto.contacto.repository.ContactoRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.launch
import java.util.GregorianCalendar

class InformacionContactoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built from the application context so the repository does not hold on to an Activity.
     */
    var mContactoRepository: ContactoRepository

    // Variables Generales
    var listaContactos: MutableLiveData<ArrayList<Establishment>>?
    var latitud: MutableLiveData<String?>?
    var longitud: MutableLiveData<String?>?
    var titulo: MutableLiveData<String>?
    var estaDesconectado: MutableLiveData<Boolean?>?
    var estaMostrandoProgreso: MutableLiveData<Boolean?>?
    var mostrandoContacto: MutableLiveData<Boolean?>?
    var fechaUltimaActualizacion: MutableLiveData<String?>?
    var mapMapa: MutableLiveData<GoogleMap?>?
    var permisosRequeridos: MutableLiveData<ArrayList<String>?>?
    var locationManager: MutableLiveData<LocationManager?>?
    var locationListener: MutableLiveData<LocationListener?>?

    // Inicializadores de Variables
    init {
        mContactoRepository = ContactoRepository(application.applicationContext)

        listaContactos = MutableLiveData<ArrayList<Establishment>>()
        // Starts as an empty list so that guardarContactosDB can read it without a null value.
        listaContactos?.value = ArrayList()

        latitud = MutableLiveData<String?>()
        // Coordinates start as null; obtenerContactos must not run until both are set.
        latitud?.value = null
        longitud = MutableLiveData<String?>()
        longitud?.value = null
        titulo = MutableLiveData<String>()
        titulo?.value = null
        estaDesconectado = MutableLiveData<Boolean?>()
        estaDesconectado?.value = null
        estaMostrandoProgreso = MutableLiveData<Boolean?>()
        estaMostrandoProgreso?.value = null
        mostrandoContacto = MutableLiveData<Boolean?>()
        mostrandoContacto?.value = null
        fechaUltimaActualizacion = MutableLiveData<String?>()
        fechaUltimaActualizacion?.value = null
        mapMapa = MutableLiveData<GoogleMap?>()
        mapMapa?.value = null
        locationManager = MutableLiveData<LocationManager?>()
        locationManager?.value = null
        locationListener = MutableLiveData<LocationListener?>()
        locationListener?.value = null

        permisosRequeridos = MutableLiveData<ArrayList<String>?>()
        // The required-permissions list also starts empty rather than null.
        permisosRequeridos?.value = ArrayList<String>()
    }

    /**
     * Only parentheses, spaces and hyphens are removed: "(55) 1234-5678" becomes "5512345678". A
     * leading "+" or dots are kept.
     */
    fun formatearTelefono(telefono: String) : String
    {
        return telefono.replace("(","")
                       .replace(")","")
                       .replace(" ","")
                       .replace("-","")
    }

    fun guardarContactosDB() {
        viewModelScope.launch {
            val ahora = GregorianCalendar().time
            // Renumbers the list in place, so ids run 1..n in list order. Every element gets the
            // same lastSync instant, for example three items get ids 1, 2, 3.
            listaContactos?.value!!.forEachIndexed { index, a ->
                a.id = index + 1
                a.lastSync = ahora
            }
            // The same mutated list object is passed on, so observers of listaContactos see the
            // new ids too.
            mContactoRepository.guardarContactosDB(listaContactos?.value!!)
        }
    }

    fun obtenerContactos(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<Establishment>>>> {
        // Throws NullPointerException if either coordinate is still null from initialisation.
        return mContactoRepository.obtenerContactos(latitud?.value!!,longitud?.value!!)
    }

    fun obtenerContactosDB() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the value is set directly. The cast fails
            // if the repository returns a List that is not an ArrayList.
            listaContactos?.value = mContactoRepository.obtenerContactosDB() as ArrayList<Establishment>
        }
    }

}
