/*
 * Holds the inputs of one supplementary-documentation submission, namely the authorization,
 * attached documents, observations and email, which the fragment sets. When the fragment asks to
 * send, it reads their current values, builds an EnvioDocumentacionModel and returns the
 * repository's LiveData for that request. The repository is created once in init from the
 * application context.
 */
package com.valmemex.autorizaciones.presentation.enviodocumentacion

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.entity.EnvioDocumentacionModel
import com.valmemex.autorizaciones.remote.AutorizacionesRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class EnvioDocumentacionAutorizacionViewModel(application: Application) : AndroidViewModel(application) {


    // *** REPOSITORY *** //
    var mAutorizacionesRepository: AutorizacionesRepository

    // *** LIVE DATA *** //
    var listaDocumentosAnexos: MutableLiveData<ArrayList<String>>? = MutableLiveData<ArrayList<String>>()
    var autorizacion: MutableLiveData<AutorizacionModel>? = MutableLiveData<AutorizacionModel>()
    var observaciones = MutableLiveData<String>()
    var email: MutableLiveData<String>? = MutableLiveData<String>()

    fun enviarDocumentacionComplementaria(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>>{
        // Values are read at call time, so documents or observations set after an earlier send are
        // included; an unset list, observation or email is passed as null.
        val idTramite = autorizacion?.value?.id.toString()
        val numeroSocio = autorizacion?.value?.socio
        val orden = autorizacion?.value?.orden
        val apellidoNombre = autorizacion?.value?.apellidoNombre
        val idTipo = autorizacion?.value?.idTipo
        val documentos = listaDocumentosAnexos?.value
        val observaciones = observaciones.value
        val email = email?.value


        // Arguments are positional, so their order must match the EnvioDocumentacionModel
        // constructor; apellidoNombre comes after observaciones, not where it was read.
        val model = EnvioDocumentacionModel(idTramite,numeroSocio,orden,idTipo,documentos,observaciones,apellidoNombre,email)

        return mAutorizacionesRepository.enviarDocumentacion(model)
    }


    /**
     * Replaces the whole list, not appending to it.
     */
    fun setListaDocumentosAdjuntos(lDocumentos: ArrayList<String>) {
        listaDocumentosAnexos?.value = lDocumentos
    }

    /**
     * Runs after the property initializers above it; uses the application context, which does not
     * belong to any one screen.
     */
    init{
        val context: Context = application.applicationContext
        mAutorizacionesRepository = AutorizacionesRepository(context)
    }

    fun setearAutorizacion(autorizacion: AutorizacionModel) {
       this.autorizacion?.value = autorizacion
    }

    fun setearEmail(email: String) {
        this.email?.value = email
    }




}
