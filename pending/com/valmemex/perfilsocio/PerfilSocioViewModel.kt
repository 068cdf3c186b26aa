package com.valmemex.perfilsocio

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import com.valmemex.common.entity.PerfilSocioModel
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto
import credencial.CredencialesDataModel
import credencial.CredencialProvisorioModel
import java.util.Calendar
import repositorio.PerfilSocioRepository

/**
 * ViewModel del perfil del socio que obtiene los datos de la credencial del socio titular
 * y de los participantes.
 *
 * Utiliza [PerfilSocioRepository] para obtener los datos.
 */
class PerfilSocioViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = PerfilSocioRepository(application.applicationContext)
    private val perfilLiveData: MutableLiveData<CredencialProvisorioModel?> = MutableLiveData()

    /**
     * Obtiene un objeto [androidx.lifecycle.LiveData] con todos los datos obtenidos.
     *
     * @param numero Número de identificación de socio titular o participante.
     * @param orden Número de orden de socio titular o participante.
     *
     * @return [androidx.lifecycle.LiveData] con los datos de un socio titular o participante.
     */
    fun loadRespuesta(numero: Int, orden: Int): LiveData<EstadoRespuesta<RespuestaServicioObjeto<CredencialProvisorioModel>>> =
        repository.obtenerCredencial(numero, orden)

    /**
     * Only EXITO with a non-null Modelo saves anything; other states and a missing model are
     * ignored. Each success saves a record holding this one credential.
     */
    private fun handleRespuesta(respuesta: EstadoRespuesta<RespuestaServicioObjeto<CredencialProvisorioModel>>, numero: Int, orden: Int, idPersona: Int) {
        when (respuesta.estado) {
            Estado.EXITO -> {
                val credencDaDataModel = CredencialesDataModel()
                respuesta.data?.Modelo?.let { perfilModel ->
                    perfilLiveData.value = perfilModel
                    // Sin idPersona explícito se toma el del modelo recibido.
                    if (idPersona == 0) {
                        perfilModel.run {
                            // tipoPersona 0 takes the id from the nested persona and throws if it
                            // is null; other types use the model's own idPersona.
                            if (this.tipoPersona == 0)
                                credencDaDataModel.idPersona = persona?.idPersona!!
                            else
                                credencDaDataModel.idPersona = this.idPersona
                        }
                    } else {
                        credencDaDataModel.idPersona = idPersona
                    }

                    // Both branches append the received credential; the null check only creates
                    // the list first.
                    if (credencDaDataModel.credenciales == null) {
                        credencDaDataModel.credenciales = arrayListOf()
                        credencDaDataModel.credenciales?.add(perfilLiveData.value!!)
                    } else {
                        credencDaDataModel.credenciales?.add(perfilLiveData.value!!)
                    }

                    credencDaDataModel.numero = numero
                    credencDaDataModel.orden = orden
                    // Save time in epoch milliseconds from the device clock.
                    credencDaDataModel.fecha = Calendar.getInstance().timeInMillis
                    repository.guardarCredenciales(credencDaDataModel)
                }
            }
            else -> {
            }
        }
    }


    fun observePerfilSocio(perfilSocio: PerfilSocioModel, owner: LifecycleOwner) {
        val numero = perfilSocio.Numero
        val orden = perfilSocio.Orden
        val idPersona = perfilSocio.IdPersona
        // Values are captured first so each callback keeps its own numero, orden and idPersona.
        // Every call adds new observers, so repeating it loads and saves again.
        loadRespuesta(numero, orden).observe(owner, FunctionObserver {
            handleRespuesta(it, numero, orden, idPersona)
        })

        // A null or empty SocioParticipante skips the participants.
        val tots = (perfilSocio.SocioParticipante?.size ?: 0) > 0
        if (tots) {
            // One request and one observer per participant, each saving its own record with that
            // participant's ids.
            perfilSocio.SocioParticipante?.forEachIndexed { index, _ ->
                val numeroParticipante = perfilSocio.SocioParticipante!![index].Numero
                val ordenParticipante = perfilSocio.SocioParticipante!![index].Orden
                val idPersonaParticipante = perfilSocio.SocioParticipante!![index].IdPersona
                loadRespuesta(
                    numeroParticipante,
                    ordenParticipante
                ).observe(owner, FunctionObserver {
                    handleRespuesta(it, numeroParticipante, ordenParticipante, idPersonaParticipante)
                })
            }
        }
    }
}
