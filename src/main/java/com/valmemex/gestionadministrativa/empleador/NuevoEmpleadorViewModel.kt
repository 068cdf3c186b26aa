/*
 * Keeps a change-of-employer request in plain fields and sends it in one call. Callers fill it
 * through the setters, in any order, before calling enviar. enviar builds a
 * GestionAdministrativaModel from whatever is set at that moment and returns the repository's
 * LiveData carrying the service's answer.
 */
package com.valmemex.gestionadministrativa.empleador

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.valmemex.common.enums.TipoCambioSolicitud
import com.valmemex.gestionadministrativa.entity.GestionAdministrativaModel
import com.valmemex.gestionadministrativa.service.GestionAdministrativaRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class NuevoEmpleadorViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = GestionAdministrativaRepository(application.applicationContext)

    //parametros
    private var esNuevoEmpleador: Boolean = false
    private var apellidoNombre: String = ""
    /**
     * Defaults to the first value of the CambioEmpleador pair; no setter here changes it, so every
     * request from this model has that type.
     */
    private var tipoCambio: Int = TipoCambioSolicitud.CambioEmpleador.value.first
    private var documentosAdjuntos: ArrayList<String> = ArrayList()

    //Datos de nuevo empleador
    private var nombre: String = ""
    private var telefono: String = ""
    private var email: String = ""
    private var observaciones: String = ""

    fun enviar():LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
       // idEmpleadorDatosComplementarios is always 0 here; the employer goes as name, phone and
       // email instead.
       return repository.guardarGestionAdministrativa(GestionAdministrativaModel(idEmpleadorDatosComplementarios = 0, tipoCambio = tipoCambio, observaciones = observaciones,
           listaDocumentosAdjuntos = documentosAdjuntos, esNuevoEmpleador = esNuevoEmpleador, emailNuevoEmpleador = email, nombreNuevoEmpleador = nombre,
           telefonoNuevoEmpleador = telefono, apellidoNombre = apellidoNombre))
    }

    fun setApellidoNombre(apeNom: String){
        apellidoNombre = apeNom
    }

    fun setDatosContacto(esNuevoEmpleador: Boolean, nombre: String,telefono:String,email:String){
        this.esNuevoEmpleador = esNuevoEmpleador
        this.nombre = nombre
        this.telefono = telefono
        this.email = email
    }

    fun setObservaciones(observaciones: String){
        this.observaciones = observaciones
    }

    fun setListaDocumentosAdjuntos(listaDocumentos: ArrayList<String>){
        // Keeps the caller's list itself, not a copy, so later changes to that list show up in the
        // next enviar.
        this.documentosAdjuntos = listaDocumentos
    }
}
