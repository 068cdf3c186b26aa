/*
 * Declares one Retrofit GET that returns the provinces of the country whose id is placed in the
 * path; for example, IdPais 1 requests api/Provincias/1.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IProvincias {

    @GET("api/Provincias/{IdPais}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<ProvinciaModel>> Provincias(@Path("IdPais") int IdPais);

}
