/*
 * Declares one Retrofit GET, with no arguments, that returns the list of countries in the
 * service's list envelope.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.paises.PaisModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IPaises {

    @GET("api/Paises")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<PaisModel>> Paises();

}
