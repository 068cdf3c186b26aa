/*
 * Retrofit endpoints under api/Cupones: a GET of a member's planillas and domicilios by
 * numeroSocio and idPersona, and a form-encoded POST that places a cupon order from the caller's
 * field map.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.recetarios.CuponPlanillaDomicilioModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.Map;

public interface ICupones {
    @GET("api/Cupones/PlanillasDomicilios/{numeroSocio}/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<CuponPlanillaDomicilioModel>> PlanillasDomicilios(
            @Path("numeroSocio") int numeroSocio,
            @Path("idPersona") int idPersona);

    /**
     * The reply is bound to plain Object, so no model class shapes it.
     */
    @FormUrlEncoded
    @POST("api/Cupones/pedidoCupones")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> PedidoCupones(
            @FieldMap Map<String, String> datos);
}
