/*
 * Retrofit endpoints under api/AyudasEconomicas: GETs that fill path segments from int or float
 * arguments, and form-encoded POSTs whose fields come from a map the caller builds. Each method
 * only builds a Call, and nothing is sent until the caller executes or enqueues it. A Call runs
 * once unless it is cloned. Replies are parsed by the configured converter into
 * RespuestaServicioModel wrappers around the named models.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.AyudaEconomicaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.CondicionAyudaInmediataModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.MontoCuotaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.NuevaCuentaBancariaModel;
import com.valmemex.jsmovil.datos.modelos.sucursales.SucursalModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;
import java.util.Map;

public interface IAyudasEconomicas {
    @GET("api/AyudasEconomicas/pedidoAyuda/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<CondicionAyudaInmediataModel>> PedidoAyuda(@Path("idPersona") int idPersona);

    /**
     * Floats reach the path through their string form, so monto 1500f, interes 3.5f and 12 cuotas
     * give .../calcularCuotas/1500.0/3.5/12.
     */
    @GET("api/AyudasEconomicas/calcularCuotas/{monto}/{interes}/{cantCuotas}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<List<MontoCuotaModel>>> calcularCuotas(@Path("monto") float monto, @Path("interes") float interes, @Path("cantCuotas") int cantidadCuotas);

    /**
     * Retrofit sends each map entry as one form field and throws on a null map, key or value.
     */
    @FormUrlEncoded
    @POST("api/AyudasEconomicas/grabarnuevacuentapagopersona")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<AyudaEconomicaModel>> NuevaCuentaBancariaModel(@FieldMap Map<String, String> datos);

    @FormUrlEncoded
    @POST("api/AyudasEconomicas/solicitarayudainmediata")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<AyudaEconomicaModel>> Solicitarayudainmediata(@FieldMap Map<String, String> datos);

    @GET("api/AyudasEconomicas/AyudasActivas/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<AyudaEconomicaModel>> AyudasActivas(@Path("idPersona") int idPersona);

    /**
     * Uses the same URL template as calcularCuotas; only the parsed response type differs, here a
     * list of Float.
     */
    @GET("api/AyudasEconomicas/calcularCuotas/{monto}/{interes}/{cantCuotas}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<Float>> CalcularCuotas(@Path("monto") float monto,
                                                                                    @Path("interes") float tasaInteres,
                                                                                    @Path("cantCuotas") int cuotas);

    @GET("api/AyudasEconomicas/nuevaCuentaBancaria")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<NuevaCuentaBancariaModel>> NuevaCuentaBancaria();

    /**
     * Overload of NuevaCuentaBancaria: the entidad id adds a path segment, which changes both the
     * endpoint and the response to a list of SucursalModel.
     */
    @GET("api/AyudasEconomicas/nuevaCuentaBancaria/{entidad}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<SucursalModel>> NuevaCuentaBancaria(@Path("entidad") int idEntidad);
}
