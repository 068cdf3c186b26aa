/*
 * Holds a general administrative request and sends it through the repository in one call. The
 * setters store values in plain fields, and enviar builds the model from their current state, so
 * each setter must run before enviar. Any field left unset is sent as 0 or empty.
 */
package com.valmemex.gestionadministrativa.presentation.solicitud

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.valmemex.gestionadministrativa.entity.GestionAdministrativaModel
import com.valmemex.gestionadministrativa.service.GestionAdministrativaRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class SolicitudViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = GestionAdministrativaRepository(application.applicationContext)

    //parametros
    private var apellidoNombre: String = ""
    /**
     * The request goes with 0 unless setTipoCambio runs first.
     */
    private var tipoCambio: Int = 0
    private var idEmpleador: Int = 0
    private var documentosAdjuntos: ArrayList<String> = ArrayList()

    private var observaciones: String = ""

    fun enviar():LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
       return repository.guardarGestionAdministrativa(
           GestionAdministrativaModel(
               tipoCambio = tipoCambio, observaciones = observaciones,
           listaDocumentosAdjuntos = documentosAdjuntos, esNuevoEmpleador = false, emailNuevoEmpleador = "", nombreNuevoEmpleador = "",
           telefonoNuevoEmpleador = "", apellidoNombre = apellidoNombre, idEmpleadorDatosComplementarios = idEmpleador
       ))
    }

    fun setApellidoNombre(apeNom: String){
        apellidoNombre = apeNom
    }

    fun setTipoCambio(tipoCambio: Int){
        this.tipoCambio = tipoCambio
    }

    fun setObservaciones(observaciones: String){
        this.observaciones = observaciones
    }

    fun setIdEmpleador(idEmpleador: Int){
        this.idEmpleador = idEmpleador
    }

    fun setListaDocumentosAdjuntos(listaDocumentos: ArrayList<String>){
        // Stores the caller's list without copying it, so later changes to it reach the next
        // enviar.
        this.documentosAdjuntos = listaDocumentos
    }
}
