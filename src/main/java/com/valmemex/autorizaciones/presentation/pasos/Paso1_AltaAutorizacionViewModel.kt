/*
 * Holds the form state for step one of creating an authorization as LiveData the screen can
 * observe: step counters, member and practice choices, notes and the address fields.
 * cargarListasSocios and cargarListaPracticas turn model lists into parallel arrays, so one
 * position refers to the same entry in each array. cargarDomicilio builds a printable profile
 * address, and getDatosFormulario gathers the typed address fields into an AltaAutorizacionModel.
 * Province and locality lookups are handed to AutorizacionesRepository, and the caller observes
 * the LiveData it returns.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.autorizaciones.entity.AltaAutorizacionModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.TipoPracticaModel
import com.valmemex.autorizaciones.remote.AutorizacionesRepository
import com.valmemex.common.entity.DomicilioPerfilModel
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class Paso1_AltaAutorizacionViewModel(app: Application) : AndroidViewModel(app) {

    var stepNumber = MutableLiveData<Int>()
    var totalSteps = MutableLiveData<Int>()

    var numeroSocio = MutableLiveData<Int>()
    var ordenSocio = MutableLiveData<Array<Int>>()
    var listaHabilitaDomicilio = MutableLiveData<Array<Boolean>>()
    var listaMensajesDomicilio = MutableLiveData<Array<String>>()
    var apellidoNombre = MutableLiveData<Array<String>>()
    var idPractica = MutableLiveData<Array<Int>>()
    var nombrePractica = MutableLiveData<Array<String>>()
    var observaciones = MutableLiveData<String>()
    var ingresaDomicilioAlternativo = MutableLiveData<Boolean>()
    var calle = MutableLiveData<String>()
    var numero = MutableLiveData<String>()
    var piso = MutableLiveData<String>()
    var dpto = MutableLiveData<String>()
    var localidad = MutableLiveData<String>()
    var provincia = MutableLiveData<String>()
    var domicilioPerfil = MutableLiveData<String>()
    var habilitaDomicilio = false

    var mAutorizacionesRepository: AutorizacionesRepository = AutorizacionesRepository(app.applicationContext)
    var provincias = MutableLiveData<List<LocalidadProvinciaModel>>()
    var idProvinciaSeleccionada = MutableLiveData<Int>()
    var localidades = MutableLiveData<List<LocalidadProvinciaModel>>()

    /**
     * Kept private and mutable, and published only through the read-only respuestaProvincias view
     * below.
     */
    private val estadoRespuestaProvincias = MutableLiveData<Estado>()
    val respuestaProvincias get() = estadoRespuestaProvincias as LiveData<Estado>

    /**
     * Each call returns whatever LiveData the repository gives back for that province id, and the
     * caller observes it for the result.
     */
    fun obtenerLocalidades(idProvincia: Int): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<LocalidadModel>>>> {
        return mAutorizacionesRepository.obtenerLocalidades(idProvincia)
    }

    fun obtenerProvincias(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>> {
        return mAutorizacionesRepository.obtenerLocalidadesProvincia()
    }

    fun cargarListasSocios(listaSocios: ArrayList<SocioModel>) {
        // The four arrays follow the order of listaSocios, so index i in each describes the same
        // member; a null ordenSocio or apellidoNombre throws here.
        ordenSocio.value = listaSocios.map { it.ordenSocio!! }.toTypedArray()
        // numeroSocio should be set before this call, because a null value is printed as the text
        // "null". For example, name "PEREZ JUAN", number 1234 and order 2 give "PEREZ JUAN
        // (1234-2)".
        apellidoNombre.value = listaSocios.map {
            "${it.apellidoNombre!!} (${numeroSocio.value}-${it.ordenSocio!!})"
        }.toTypedArray()
        // A null domicilioHabilitado counts as false, and a missing leyendaPedidoDomicilio becomes
        // an empty message, so every member still has an entry.
        listaHabilitaDomicilio.value = listaSocios.map { (it.domicilioHabilitado == true) }.toTypedArray()
        listaMensajesDomicilio.value = listaSocios.map { it.leyendaPedidoDomicilio ?: "" }.toTypedArray()
    }

    fun cargarListaPracticas(listaPracticas: ArrayList<TipoPracticaModel>) {
        // Ids and descriptions share the same index, and a null id or descripcion throws.
        idPractica.value = listaPracticas.map { it.id!! }.toTypedArray()
        nombrePractica.value = listaPracticas.map { it.descripcion!! }.toTypedArray()
    }

    /**
     * Only the six address fields are passed in; any field the user never set is passed as null.
     */
    fun getDatosFormulario() : AltaAutorizacionModel {
        return AltaAutorizacionModel(
                calle = calle.value,
                numero = numero.value,
                piso = piso.value,
                depto = dpto.value,
                localidad = localidad.value,
                provincia = provincia.value
        )
    }

    fun cargarDomicilio(domicilioPerfilModel: DomicilioPerfilModel) {
        var domicilioPerfilST = ""
        // Calle, Provincia and Localidad must be non-null, because the !!
        // throws before the empty check. An empty Calle skips every line, so the address text
        // stays "".
        if (!domicilioPerfilModel.Calle!!.isNullOrEmpty()) {
            // Numero is not uppercased, and a null Numero prints as "null". The lines are added in
            // this order: calle, numero, depto, piso, provincia, localidad. For example, Calle
            // "San Martin", Numero "120", Piso "3" and Provincia "Cordoba" give "CALLE: SAN
            // MARTIN\nNUMERO: 120\nPISO: 3\nPROVINCIA: CORDOBA".
            domicilioPerfilST = "${"CALLE: ${domicilioPerfilModel.Calle!!.uppercase()}\nNUMERO: ${domicilioPerfilModel.Numero}"}"
            if (!domicilioPerfilModel.Departamento.isNullOrEmpty()) {
                domicilioPerfilST =
                        "${"$domicilioPerfilST\nDEPTO: ${domicilioPerfilModel.Departamento!!}"}"
            }
            if (!domicilioPerfilModel.Piso.isNullOrEmpty()) {
                domicilioPerfilST = "${"$domicilioPerfilST\nPISO: ${domicilioPerfilModel.Piso!!}"}"
            }
            if (!domicilioPerfilModel.Provincia!!.isNullOrEmpty()) {
                domicilioPerfilST =
                        "${
                            "$domicilioPerfilST\nPROVINCIA: ${domicilioPerfilModel.Provincia!!.uppercase()}"
                        }"
            }
            if (!domicilioPerfilModel.Localidad!!.isNullOrEmpty()) {
                domicilioPerfilST =
                        "${"$domicilioPerfilST\nLOCALIDAD: ${domicilioPerfilModel.Localidad!!.uppercase()}"}"
            }
        }

        // The result is posted even when it is empty, which replaces any earlier address text.
        domicilioPerfil.value = domicilioPerfilST
    }
}
