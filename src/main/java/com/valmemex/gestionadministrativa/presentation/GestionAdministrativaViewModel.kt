/*
 * Holds the administrative-request form state: the request types and partners, the chosen type,
 * payment option and position, and the arrays the spinners show. estadoRespuesta fetches the
 * initial data from the repository, and callers fill tiposGestiones, socios and employerId from
 * it. cargarListados then turns those into index-aligned arrays. The validation methods compare
 * selectedTypeId with TipoCambioSolicitud ids, and -1 throughout means nothing chosen yet.
 */
package com.valmemex.gestionadministrativa.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.common.enums.TipoCambioSolicitud
import com.valmemex.gestionadministrativa.R
import com.valmemex.gestionadministrativa.entity.DatosInicialesGestionAdministrativaModel
import com.valmemex.gestionadministrativa.entity.SocioModel
import com.valmemex.gestionadministrativa.entity.TipoGestionAdministrativaModel
import com.valmemex.gestionadministrativa.service.GestionAdministrativaRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class GestionAdministrativaViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = GestionAdministrativaRepository(application.applicationContext)

    val tiposGestiones = MutableLiveData<List<TipoGestionAdministrativaModel>>()
    var employerId: Int = -1
    var socios: ArrayList<SocioModel> = arrayListOf()

    // Each access asks the repository for the initial data again
    val estadoRespuesta: LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<DatosInicialesGestionAdministrativaModel>>>
        get() = repository.obtenerDatosIniciales()

    val selectedTypeId = MutableLiveData<Int>().apply { value = -1 }
    val idsTipos = MutableLiveData<Array<Int>>()
    val nombresTipos = MutableLiveData<Array<String>>()
    val descripcionesTipos = MutableLiveData<Array<String>>()
    val ordenesSocios = MutableLiveData<Array<Int>>()
    val etiquetasSocios = MutableLiveData<Array<String>>()
    /**
     * Compared against tiposIdsDefault in validarFormaPago and required to be positive in
     * validarCambioFormaPago; starts at -1.
     */
    val cantidad = MutableLiveData<Int>().apply { value = -1 }
    /**
     * validarFormaPago accepts cantidad only when it equals one of these ids.
     */
    val tiposIdsDefault = MutableLiveData<Array<Int>>().apply { value = arrayOf(1, 2) }
    val cbuOpciones = MutableLiveData<Array<String>>().apply {
        value = arrayOf(
            application.resources.getString(R.string.cbuSpinner),
            application.resources.getString(R.string.tarjetaSpinner)
        )
    }

    val descripcionesOpciones = MutableLiveData<Array<String>>().apply {
        value = arrayOf(
            application.resources.getString(R.string.descripcionCbuSpinner),
            application.resources.getString(R.string.descripcionTarjetaSpinner)
        )
    }
    var selectedText = ""
    var selectedPosition = -1

    /**
     * Returns false and leaves every array untouched when tiposGestiones is null or empty. Null
     * names and descriptions become "" and null orders become -1. Example label: apellidoNombre
     * "A", ordenSocio 2, employerId 15 gives "A (15-2)".
     */
    fun cargarListados(): Boolean {
        tiposGestiones.value?.let { tipos ->
            if (tipos.isNotEmpty() && tipos.count() > 0) {
                idsTipos.value = tipos.map { it.id }.toTypedArray()
                nombresTipos.value = tipos.map { it.nombre ?: "" }.toTypedArray()
                descripcionesTipos.value =
                        tipos.map { it.descripcionAdicional ?: "" }.toTypedArray()
                ordenesSocios.value = socios.map { it.ordenSocio ?: -1 }.toTypedArray()
                etiquetasSocios.value = socios.map { "${it.apellidoNombre} (${employerId}-${it.ordenSocio})" }.toTypedArray()
                return true
            }
        }
        return false
    }

    fun requiereDocumentacion(): Boolean {
        selectedTypeId.value?.let {
            // Four request types need attached documents; each enum's first value is converted to
            // Int before comparison.
            if (it == TipoCambioSolicitud.CambioFormaPago.value.first.toInt()
                    || it == TipoCambioSolicitud.EnvioCertificadoEstudiosNegatividad.value.first
                        .toInt()
                    || it == TipoCambioSolicitud.EnvioCertificadoEmbarazo.value.first.toInt()
                    || it == TipoCambioSolicitud.CambioEmpleador.value.first.toInt()
            ) {
                return true
            }
        }
        return false
    }

    // Certificate requests are only valid once a position has been selected
    fun requiereCertificado(): Boolean {
        selectedTypeId.value?.let {
            if (it == TipoCambioSolicitud.EnvioCertificadoEstudiosNegatividad.value.first.toInt()
                    || it == TipoCambioSolicitud.EnvioCertificadoEmbarazo.value.first.toInt()
            ) {
                // Example: a pregnancy certificate request with selectedPosition -1 fails; any
                // chosen position passes.
                return selectedPosition != -1
            }
        }
        // Any other type, or no type at all, passes.
        return true
    }

    /**
     * A payment-method change needs one of the offered payment kinds (tiposIdsDefault); any other
     * type passes.
     */
    fun validarFormaPago(): Boolean {
        selectedTypeId.value?.let {
            if (it == TipoCambioSolicitud.CambioFormaPago.value.first.toInt()) {
                // Example: cantidad 2 is in the default array and passes; the initial -1 fails.
                return tiposIdsDefault.value!!.contains(cantidad.value)
            }
        }
        return true
    }

    fun validarCambioFormaPago(): Boolean {
        selectedTypeId.value?.let {
            // Rejects a payment-method change while cantidad is still -1 or zero; other types
            // pass.
            if (it == TipoCambioSolicitud.CambioFormaPago.value.first.toInt() && cantidad.value!! <= 0
            ) {
                return false
            }
        }
        return true
    }
}
