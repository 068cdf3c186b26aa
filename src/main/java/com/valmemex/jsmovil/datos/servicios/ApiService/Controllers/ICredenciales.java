/*
 * Retrofit endpoints under api/Credenciales for credential request reasons and costs, reporting a
 * credential, provisional certificates, the virtual credential and a disabling transaction. The
 * POSTs send a view model as the request body, serialized by the configured converter. The GETs
 * take numeroSocio and ordenSocio, or a single id, as path segments. Provisional certificates have
 * a POST that generates them and a separate streamed download keyed by numeroSocio and
 * idCertificado.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.common.entity.CredencialVirtualModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.CredencialProvisorioModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.MotivoCostoCredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.MotivoPedidoCredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.ResultadoDenunciaModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.ResultadoProvisorioModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.CertificadoProvisorioViewModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DenunciaCredencialesViewModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DeshabilitarCredencialViewModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface ICredenciales {
    @GET("api/Credenciales/MotivoPedidoCredencial")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<MotivoPedidoCredencialModel>> MotivoPedidoCredencial();

    @GET("api/Credenciales/MotivoCostoDenunciaCredencial")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<MotivoCostoCredencialModel>> MotivoCostoDenunciaCredencial();

    /**
     * The two segments follow the base path directly, so 1234 and 2 give api/Credenciales/1234/2.
     */
    @GET("api/Credenciales/{numeroSocio}/{ordenSocio}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<CredencialProvisorioModel>> Credenciales(
            @Path("numeroSocio") int numeroSocio,
            @Path("ordenSocio") int ordenSocio);

    @POST("api/Credenciales/denunciar")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<ResultadoDenunciaModel>> Denunciar(
            @Body DenunciaCredencialesViewModel denunciaCredencialesViewModel);

    @POST("api/Credenciales/generarprovisorio")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<ResultadoProvisorioModel>> GenerarCertificadoProvisorio(
            @Body CertificadoProvisorioViewModel modelo);

    /**
     * The file is streamed rather than buffered, so the caller reads and closes the raw
     * ResponseBody.
     */
    @Streaming
    @GET("api/Credenciales/DescargarProvisorio/{numeroSocio}/{idCertificado}")
    Call<ResponseBody> DescargarProvisorio(
            @Path("numeroSocio") int numeroSocio,
            @Path("idCertificado") int idCertificado);

    @GET("api/Credenciales/Virtual/{numeroSocio}/{ordenSocio}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<CredencialVirtualModel>> CredencialVirtual(
            @Path("numeroSocio") int numeroSocio,
            @Path("ordenSocio") int ordenSocio);

    /**
     * The path variable is IdPersona with a capital I, matching the template, because Retrofit
     * needs the names to match exactly. The reply carries the same view-model type that
     * IComprasComercios posts to disable credentials.
     */
    @GET("api/Credenciales/DeshabilitarCredencialViewModel/{IdPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<DeshabilitarCredencialViewModel>> BuscarTransaccionDeshabilitacionCredencial(
            @Path("IdPersona") int idPersona);
}
