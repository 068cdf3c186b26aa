/*
 * One Retrofit GET that places latitude and longitude in the path, so -34.6 and -58.4 give
 * api/Contactos/ObtenerContactos/-34.6/-58.4/ and keep the trailing slash.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.contactos.ContactoModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IContactos {
    @GET("api/Contactos/ObtenerContactos/{latitud}/{longitud}/")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<ContactoModel>> ObtenerContactos(
            @Path("latitud") double latitud, @Path("longitud") double longitud);
}
