/*
 * Retrofit endpoints for the api/aplicacion resource: one GET parsed into a wrapped
 * AplicacionModel, and one GET whose raw ResponseBody is returned unparsed.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.common.entity.AplicacionModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IAplicacion {
    @GET("api/aplicacion")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<AplicacionModel>> Get();

    /**
     * Both ints become path segments, so 12 and 4501 give
     * api/aplicacion/acusarnotificacion/12/4501.
     */
    @GET("api/aplicacion/acusarnotificacion/{idComunicacion}/{socio}")
    Call<ResponseBody> Acusarnotificacion(@Path("idComunicacion") int idComunicacion,
                                          @Path("socio") int numeroSocio);
}
