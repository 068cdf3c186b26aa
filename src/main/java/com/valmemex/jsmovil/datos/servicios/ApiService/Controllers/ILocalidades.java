/*
 * Declares Retrofit reads for localities: all of them, those of one province, an unfiltered
 * per-province list in a different model, and the province and locality for a coordinate pair.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaLocalidadModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ILocalidades {

    @GET("api/Localidades")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<LocalidadModel>> Localidades();

    @GET("api/Localidades/LocalidadesXProvincia/{provincia}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<LocalidadModel>> LocalidadesXProvincia(@Path("provincia") int provincia);

    @GET("api/Localidades/LocalidadesXProvinciaSinFiltrar/{provincia}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<LocalidadDomicilioSocioModel>> LocalidadesXProvinciaSinFiltrar(@Path("provincia") int provincia);

    /**
     * Coordinates are passed as Strings, so their text is used as written; for latitud "-34.6" and
     * longitud "-58.4" the path is api/Localidades/ProvinciaLocalidad/-34.6/-58.4/, keeping the
     * trailing slash.
     */
    @GET("api/Localidades/ProvinciaLocalidad/{latitud}/{longitud}/")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<ProvinciaLocalidadModel>> ProvinciaLocalidad(@Path("latitud") String latitud, @Path("longitud") String longitud);

}
