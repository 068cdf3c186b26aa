package com.valmemex.contacto.sugerencia.repository

import androidx.lifecycle.LiveData

import com.valmemex.contacto.sugerencia.entity.MotivoSugerenciaModel
import com.valmemex.contacto.sugerencia.entity.SugerenciaModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

import j.z.a
import j.z.f_2
import j.z.o

/**
 * Each call returns LiveData of ApiResponse, so the result is observed by the caller rather than
 * returned directly.
 */
interface ISugerenciaService {
    @f_2("api/sugerencias/motivossugerencia")
    fun obtenerMotivosSugerencia() : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<MotivoSugerenciaModel>>>>

    /**
     * The whole form model is sent, and the response payload is typed Any, so none of its fields
     * are read here.
     */
    @o("api/sugerencias/sugerencia")
    fun enviarSugerencia(@a datosFormulario: SugerenciaModel) : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<Any>>>
}
