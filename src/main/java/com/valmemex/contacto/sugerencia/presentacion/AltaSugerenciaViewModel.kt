package com.valmemex.contacto.sugerencia.presentacion

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.contacto.sugerencia.entity.MotivoSugerenciaModel
import com.valmemex.contacto.sugerencia.entity.SugerenciaModel
import com.valmemex.contacto.sugerencia.repository.SugerenciaRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

/***
 * AltaSugerenciaViewModel
 *
 * Esta clase es Viewmodel. Su propósito es manejar data relacionada con la UI además de resistir
 * los cambios de configuración.
 */
class AltaSugerenciaViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built from the application context, so the repository never holds an Activity that a
     * configuration change would destroy.
     */
    var mSugerenciaRepository: SugerenciaRepository

    
    /**
     * Starts as an empty model so the non-null assertion in enviarSugerencia holds until something
     * sets the value to null.
     */
    var altaModel: MutableLiveData<SugerenciaModel>? = MutableLiveData()

    var listaMotivos:      MutableLiveData<ArrayList<MotivoSugerenciaModel>>? = MutableLiveData()
    /**
     * Stays null until cargarListados succeeds, as does nombreMotivo.
     */
    var idMotivo:          MutableLiveData<Array<Int>?>? = MutableLiveData()
    var nombreMotivo:      MutableLiveData<Array<String>?>? = MutableLiveData()
    var idMotivoSeleccionado:  MutableLiveData<Int?>? = MutableLiveData()
    var emailSocio:        MutableLiveData<String?>? = MutableLiveData()
    var mensaje:       MutableLiveData<String?>? = MutableLiveData()

    init {
        mSugerenciaRepository = SugerenciaRepository(application.applicationContext)
        altaModel?.value = SugerenciaModel()
        listaMotivos?.value = ArrayList()
        idMotivo?.value = null
        nombreMotivo?.value = null
        idMotivoSeleccionado?.value = null
        emailSocio?.value = null
        mensaje?.value = null
    }

    /**
     * cargarListados
     * Carga los listados de ids y nombres de los motivos
     * **/
    fun cargarListados(): Boolean{
        var result: Boolean = false;
        try{

            // Both arrays are built from the same list in the same order, so index i names the
            // same motive in each. A null id or nombre throws and makes the method return false.
            idMotivo?.value = listaMotivos?.value!!.map { x -> x.id!! }.toTypedArray()
            nombreMotivo?.value = listaMotivos?.value!!.map { x -> x.nombre!! }.toTypedArray()
           
            result = true;
        } catch (e: Exception){
            result = false;
        }
        return result;
    }

    /**
     * enviarSugerencia
     *
     * request para realizar alta
     *
     * @return LiveData con el estado de la respuesta del alta
     */
    fun enviarSugerencia(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
        // Sends the model as it stands; no field is checked here.
        return mSugerenciaRepository.enviarSugerencia(altaModel?.value!!)
    }

    /**
     * obtenerMotivosSugerencia
     *
     * Obtiene los motivosSugerencia
     *
     * @return LiveData con el estado de la respuesta del listado de motivos
     */
    fun obtenerMotivosSugerencia(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<MotivoSugerenciaModel>>>> {
        return mSugerenciaRepository.obtenerListadoMotivosSugerencia()
    }
}
