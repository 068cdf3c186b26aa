/*
 * Joins the local establishment DAO and the remote contact service. The init block opens the
 * database and builds the Retrofit service, and both are then used by the methods.
 * obtenerContactos returns a LiveData of request state from a NetworkOnlyBoundResource whose save
 * step is empty, so the fetched data reaches the database only when guardarContactosDB is called.
 * obtenerContactosDB reads that stored list back.
 */
package com.valmemex.contacto.contacto.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.network.RetrofitClient
import com.valmemex.common.domain.JsMovilDB
import com.valmemex.common.domain.dao.EstablishmentDao
import com.valmemex.common.domain.model.establishment.Establishment
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.AppExecutors
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.estado.NetworkOnlyBoundResource
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class ContactoRepository(contexto: Context) {
    val mContactoDao: EstablishmentDao
    var mAppExecutors = AppExecutors()
    var mContactoService: IContactoService

    /**
     * This is the only path in this class that writes establishments to the database.
     */
    fun guardarContactosDB(contactos: List<Establishment>) {
        mContactoDao.insertAll(contactos)
    }

    fun obtenerContactos(latitud: String, longitud: String): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<Establishment>>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<Establishment>>>(mAppExecutors) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<Establishment>>>> = mContactoService.obtenerContactos(latitud, longitud)

            /**
             * Left empty, so a successful response is handed to observers but is not stored.
             */
            override fun guardarRespuesta(item: RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<Establishment>>) {}
        }.asLiveData()
    }

    /**
     * Returns a plain List rather than LiveData, so the query runs on the calling thread.
     */
    fun obtenerContactosDB() : List<Establishment> = mContactoDao.getAll()

    /**
     * This runs after the property initializers, so mAppExecutors already exists. It assigns the
     * DAO and service declared above without initial values.
     */
    init {
        val db = JsMovilDB.getDatabase(contexto)
        //Crear los DAO.
        mContactoDao = db.getEstablishmentDao()
        mContactoService = RetrofitClient(contexto).createService(IContactoService::class.java)
    }
}
