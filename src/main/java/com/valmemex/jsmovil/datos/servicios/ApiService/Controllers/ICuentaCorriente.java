package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.cuentacorriente.CuentaCorrienteModel;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.RespuestaTodoPagoModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface ICuentaCorriente {
    @GET("api/CuentaCorriente/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<CuentaCorrienteModel>> CuentaCorriente(
            @Path("idPersona") int idPersona);

    /**
     * mes and anio are plain ints placed in the path, so month 3 is sent as 3, not 03.
     */
    @GET("api/CuentaCorriente/BotonTodoPago/{idPersona}/{idComprobante}/{mes}/{anio}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<RespuestaTodoPagoModel>> SolicitudTodoPago(
            @Path("idPersona") int idPersona,
            @Path("idComprobante") int idComprobante,
            @Path("mes") int mes,
            @Path("anio") int anio);

    @Streaming
    @GET("api/CuentaCorriente/descargarPredescuento/{idcomprobante}")
    Call<ResponseBody> DescargarPredescuento(@Path("idcomprobante") long idcomprobante);

    @Streaming
    @GET("api/CuentaCorriente/descargarResumen/{idcomprobante}")
    Call<ResponseBody> DescargarResumen(@Path("idcomprobante") long idcomprobante);

    /**
     * Needs both the voucher id and its type id, and the type id is added as a second segment.
     */
    @Streaming
    @GET("api/CuentaCorriente/descargarResumenTarjeta/{idcomprobante}/{idTipoComprobante}")
    Call<ResponseBody> DescargarResumenTarjeta(@Path("idcomprobante") long idcomprobante, @Path("idTipoComprobante") int idTipoComprobante);

    /**
     * Keyed by numeroSocio and anio rather than by a voucher id, unlike the other downloads.
     */
    @Streaming
    @GET("api/CuentaCorriente/descargarGastosDeSalud/{numeroSocio}/{anio}")
    Call<ResponseBody> DescargarGastosDeSalud(@Path("numeroSocio") int numeroSocio, @Path("anio") int anio);
}
