/*
 * Holds the state of a multi-step form for a new authorization request and sends the finished
 * request. Screens fill the shared altaModel value through the setters and updateViewModelPaso1,
 * and store the profile address in domicilioPerfil. grabarSolicitudAutorizacion then builds the
 * address and request from that state, passes them to the repository, and returns the repository's
 * LiveData of the response state. altaModel must hold a value before any setter runs: the setters
 * silently do nothing on a null value, while grabarSolicitudAutorizacion throws.
 */
package com.valmemex.autorizaciones.presentation.alta

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.autorizaciones.entity.AltaAutorizacionModel
import com.valmemex.autorizaciones.entity.DomicilioAutorizacion
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.SolicitudAutorizacionModel
import com.valmemex.autorizaciones.remote.AutorizacionesRepository
import com.valmemex.common.entity.DomicilioPerfilModel
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class AltaAutorizacionViewModel(application: Application) : AndroidViewModel(application) {

    var mAutorizacionesRepository: AutorizacionesRepository = AutorizacionesRepository(application.applicationContext)

    var altaModel: MutableLiveData<AltaAutorizacionModel>? = MutableLiveData<AltaAutorizacionModel>()

    var domicilioPerfil = MutableLiveData<DomicilioPerfilModel>()

    var listaSocios = MutableLiveData<ArrayList<SocioModel>>()

    var tipoPracticaSeleccionada = MutableLiveData<String>()

    var listadoRequerimientosPractica = MutableLiveData<ArrayList<String>>()

    /**
     * Replaces the attached documents list that is later sent in the request.
     */
    fun actualizarListadoDocumentos(listadoDocumentosAdjuntos: ArrayList<String>) {
        altaModel?.value?.listaDocumentosAdjuntos = listadoDocumentosAdjuntos
    }

    fun grabarSolicitudAutorizacion() : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
        val domicilio: DomicilioAutorizacion

        // The double-bang throws if altaModel has no value or habilitaDomicilio is null. When the
        // address is disabled, the request gets blank fields and a false flag.
        if (!altaModel?.value?.habilitaDomicilio!!) {
            domicilio = DomicilioAutorizacion("", "", "", "", "", "", false)
        } else {
            // A true flag sends the address typed into the form. Otherwise the stored profile
            // address is sent with a false flag. Both calls pass provincia before localidad.
            if (altaModel?.value?.ingresaDomicilioAlternativo!!)
                domicilio = DomicilioAutorizacion(altaModel?.value?.calle,altaModel?.value?.numero,altaModel?.value?.piso,altaModel?.value?.depto,altaModel?.value?.provincia,altaModel?.value?.localidad,true)
            else
                domicilio = DomicilioAutorizacion(domicilioPerfil.value?.Calle,domicilioPerfil.value?.Numero.toString(),domicilioPerfil.value?.Piso,domicilioPerfil.value?.Departamento,domicilioPerfil.value?.Provincia,domicilioPerfil.value?.Localidad,false)
        }

        return mAutorizacionesRepository.grabarSolicitud(
            SolicitudAutorizacionModel(
                altaModel?.value?.numeroSocio,
                altaModel?.value?.ordenSocio,
                altaModel?.value?.apellidoNombre,
                altaModel?.value?.email,
                altaModel?.value?.listaDocumentosAdjuntos,
                altaModel?.value?.observaciones,
                domicilio,
                altaModel?.value?.habilitaDomicilio,
                altaModel?.value?.idPracticaSeleccionada,
                altaModel?.value?.apellidoNombreProfesional,
                altaModel?.value?.fechaPrescripcion
            )
        )
    }

    fun setearApellidoNombre(ordenSocio: Int) {
        // first throws if no partner in listaSocios has that ordenSocio. If listaSocios has no
        // value, the name is set to null.
        altaModel?.value?.apellidoNombre = listaSocios.value?.first { it.ordenSocio == ordenSocio }?.apellidoNombre
    }

    fun setearDomicilio(domicilio: DomicilioPerfilModel) {
        domicilioPerfil.value = domicilio
    }

    fun setearEmail(email: String) {
        altaModel?.value?.email = email
    }

    fun setearNumeroSocio(numeroSocio: Int) {
        altaModel?.value?.numeroSocio = numeroSocio
    }

    /**
     * Copies only the practice, partner order and address fields from the first step. Email,
     * partner number, name, observations and documents are left as they are.
     */
    fun updateViewModelPaso1(altaAutorizacionModel: AltaAutorizacionModel) {
        altaModel?.value?.idPracticaSeleccionada = altaAutorizacionModel.idPracticaSeleccionada
        altaModel?.value?.ordenSocio = altaAutorizacionModel.ordenSocio
        altaModel?.value?.ingresaDomicilioAlternativo = altaAutorizacionModel.ingresaDomicilioAlternativo
        altaModel?.value?.calle = altaAutorizacionModel.calle
        altaModel?.value?.numero = altaAutorizacionModel.numero
        altaModel?.value?.piso = altaAutorizacionModel.piso
        altaModel?.value?.depto = altaAutorizacionModel.depto
        altaModel?.value?.localidad = altaAutorizacionModel.localidad
        altaModel?.value?.provincia = altaAutorizacionModel.provincia
        altaModel?.value?.habilitaDomicilio = altaAutorizacionModel.habilitaDomicilio
    }


}
