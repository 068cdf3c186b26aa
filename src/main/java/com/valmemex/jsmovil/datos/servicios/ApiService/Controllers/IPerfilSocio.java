/*
 * Declares Retrofit endpoints for a member's profile: reading it, adding or deleting a photo,
 * marking two kinds of notice as read, and saving acceptance of terms. Apart from the profile
 * read, each call returns an envelope with an untyped Object payload, so success can only be
 * judged from the envelope.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.common.entity.PerfilSocioModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IPerfilSocio {

    @GET("api/PerfilSocio/{numeroSocio}/{ordenSocio}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<PerfilSocioModel>> PerfilSocio(@Path("numeroSocio") int numeroSocio, @Path("ordenSocio") int ordenSocio);

    /**
     * The photo travels as a String body serialized by the configured converter, while the person
     * and photo type go in the path.
     */
    @POST("api/PerfilSocio/AgregarEditarFoto/{idPersona}/{idTipoFotoPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> AgregarEditarFoto(@Path("idPersona") int idPersona, @Path("idTipoFotoPersona") int idTipoFotoPersona, @Body String fotoViewModel);

    @GET("api/PerfilSocio/BorrarFoto/{idPersona}/{idTipoFotoPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> BorrarFoto(@Path("idPersona") int idPersona, @Path("idTipoFotoPersona") int idTipoFotoPersona);

    @GET("api/PerfilSocio/MarcarMensajeDatosPersonalesLeido/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> MarcarMensajeDatosPersonalesLeido(@Path("idPersona") int idPersona);

    @GET("api/PerfilSocio/MarcarMensajeComprasLeido/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> MarcarMensajeComprasLeido(@Path("idPersona") int idPersona);

    /**
     * As in IHistoriaClinica.SolicitarEspacio, the member number itself is the body.
     */
    @POST("api/PerfilSocio/GuardarTerminosYCondiciones")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> GuardarTerminosYCondiciones(@Body int numeroSocio);

}
