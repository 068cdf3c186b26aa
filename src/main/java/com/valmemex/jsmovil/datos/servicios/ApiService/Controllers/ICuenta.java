/*
 * Retrofit endpoints for authentication and account upkeep: a form-encoded token request, push
 * registration and removal, member registration, password reset and password change. The
 * form-encoded methods send whatever fields the caller's map holds.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.common.entity.CambioContraseniaViewModel;
import com.valmemex.common.entity.UsuarioModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.Map;

public interface ICuenta {
    /**
     * The token path has no api/ prefix, and its reply stays a raw ResponseBody for the caller to
     * parse.
     */
    @FormUrlEncoded
    @POST("token")
    Call<ResponseBody> Token(@FieldMap Map<String, String> datos);

    @FormUrlEncoded
    @POST("api/cuenta/registrogcm")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> RegistroGCM(
            @FieldMap Map<String, String> datos);

    /**
     * The registrationId string is URL-encoded into the path, and a null value makes Retrofit
     * throw when the request is built.
     */
    @GET("api/cuenta/eliminarRegistrogcm/{registrationId}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> EliminarRegistroGCM(@Path("registrationId") String registrationId);

    @FormUrlEncoded
    @POST("api/Cuenta/nosocios")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> NoSocios(
            @FieldMap Map<String, String> datos);

    @FormUrlEncoded
    @POST("api/cuenta/registrosocioorden")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<UsuarioModel>> RegistroSocioOrden(
            @FieldMap Map<String, String> datos);

    @FormUrlEncoded
    @POST("api/cuenta/restablecercontrasenia")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> RestablecerContrasenia(
            @FieldMap Map<String, String> datos);

    /**
     * Unlike the other account calls, this one sends a view model as the request body instead of
     * form fields.
     */
    @POST("api/cuenta/cambiarcontrasenia")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> CambiarContrasenia(
            @Body CambioContraseniaViewModel viewModel);
}
