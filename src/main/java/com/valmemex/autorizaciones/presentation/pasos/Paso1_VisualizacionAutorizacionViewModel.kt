/*
 * Backs the screen that shows an existing authorization. obtenerEstados turns the authorization's
 * state history into timeline rows that show a description and a date. Only the last row takes a
 * color that depends on its status. autorizacion must already hold a value with a non-null history
 * before that call. The medication FTP request is handed to AutorizacionesRepository, and the
 * caller observes the LiveData it returns.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.enums.AuthorizationStatus
import com.valmemex.autorizaciones.remote.AutorizacionesRepository
import com.valmemex.common.helpers.DateFormatter
import com.valmemex.common.presentation.estadoexpediente.EnumColorEstadoExpediente
import com.valmemex.common.presentation.estadoexpediente.EstadoExpedienteObject
import com.valmemex.farmacia.entity.FtpModel
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class Paso1_VisualizacionAutorizacionViewModel(app: Application) : AndroidViewModel(app) {

    var mAutorizacionesRepository: AutorizacionesRepository = AutorizacionesRepository(app.applicationContext)

    var stepNumber = MutableLiveData<Int>()
    var totalSteps = MutableLiveData<Int>()
    var autorizacion = MutableLiveData<AutorizacionModel>()

    var urlBase = MutableLiveData<String>()
    var esEnvioDocumentacion = MutableLiveData<Boolean>()

    fun obtenerEstados() : ArrayList<EstadoExpedienteObject> {
        val estadoList = ArrayList<EstadoExpedienteObject>()

        // A null autorizacion or a null historialEstados throws at this point; an empty history
        // returns an empty list.
        val totalEstados = autorizacion.value?.historialEstados!!.size

        for (e in 0 until totalEstados) {
            val estadoExpediente = EstadoExpedienteObject()
            estadoExpediente.textoDescripcionEstado = autorizacion.value?.historialEstados!![e].descripcion ?: ""
            // Each date is shown with the day/month/year pattern.
            estadoExpediente.textoFechaEstado = DateFormatter("dd/MM/yyyy").format(autorizacion.value?.historialEstados!![e].fechaHora)
            // The number text is white on every row, whatever color its circle gets.
            estadoExpediente.colorTextoNumeroEstado = EnumColorEstadoExpediente.Blanco.value

            // Only the latest state is colored according to its status
            if (e == autorizacion.value?.historialEstados!!.size -1){
                // AuditoriaMedica and AnalisisPresupuesto map to yellow, Resuelto to green and
                // DocumentacionFaltante to red. Default and any unknown id map to the default
                // color. For example, with three entries whose last id is Resuelto, rows 0 and 1
                // get the default color and row 2 gets green.
                when (autorizacion.value?.historialEstados!![e].id) {
                    AuthorizationStatus.Default.value -> {
                        estadoExpediente.colorNumeroEstado = EnumColorEstadoExpediente.Default.value
                    }
                    AuthorizationStatus.AuditoriaMedica.value -> {
                        estadoExpediente.colorNumeroEstado = EnumColorEstadoExpediente.Amarillo.value
                    }
                    AuthorizationStatus.Resuelto.value -> {
                        estadoExpediente.colorNumeroEstado = EnumColorEstadoExpediente.Verde.value
                    }
                    AuthorizationStatus.DocumentacionFaltante.value -> {
                        estadoExpediente.colorNumeroEstado = EnumColorEstadoExpediente.Rojo.value
                    }
                    AuthorizationStatus.AnalisisPresupuesto.value -> {
                        estadoExpediente.colorNumeroEstado = EnumColorEstadoExpediente.Amarillo.value
                    }
                    else -> {
                        estadoExpediente.colorNumeroEstado = EnumColorEstadoExpediente.Default.value
                    }
                }
            }else{
                // Earlier entries always use the default color, so the timeline shows only the
                // current status.
                estadoExpediente.colorNumeroEstado = EnumColorEstadoExpediente.Default.value
            }

            estadoList.add(estadoExpediente)
        }

        return estadoList
    }


    /**
     * Returns the repository's LiveData for the order tied to this authorization id, and the
     * caller observes it for the list of FtpModel.
     */
    fun pedirMedicamentosFtp(idAutorizacion: Int): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<FtpModel>>>> {
        return mAutorizacionesRepository.obtenerFtpPedido(idAutorizacion)
    }
}
