/*
 * Declares Retrofit reads for released practices: the chapter groups, the chapters of one group,
 * and a receipt download. Only the download uses @Streaming, so its body is not buffered in
 * memory, and the caller must read it and then close it.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.practicasliberadas.CapituloPracticaLiberadaModel;
import com.valmemex.jsmovil.datos.modelos.practicasliberadas.GrupoCapituloModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface IPracticasLiberadas {

    @GET("api/PracticasLiberadas/GruposCapitulos")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<GrupoCapituloModel>> GruposCapitulos();

    /**
     * grupoCapitulos is a String path segment that Retrofit URL-encodes, so the group key is
     * passed as text rather than an int.
     */
    @GET("api/PracticasLiberadas/{grupoCapitulos}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<CapituloPracticaLiberadaModel>> PracticasLiberadas(@Path("grupoCapitulos") String grupoCapitulos);

    /**
     * Returns raw ResponseBody rather than the wrapped response model.
     */
    @GET("api/PracticasLiberadas/descargarcomprobante/{codigoPractica}")
    @Streaming
    Call<ResponseBody> DescargarComprobante(@Path("codigoPractica") String codigoPractica);


}
