/*
 * Retrofit endpoints under api/Cartilla for favourites, emergencies, medical specialties and
 * searches for institutions or professionals. Favourites are changed through form-encoded POSTs.
 * The searches are GETs whose whole query string comes from a map the caller supplies, so the
 * caller holds the parameter names the server expects. Most searches come in pairs, a plain
 * endpoint and one ending in Protegido, which share argument and response types and differ only in
 * the path called. Every method returns a Call that has not yet run.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.emergencias.EmergenciaModel;
import com.valmemex.jsmovil.datos.modelos.micartilla.PrestadorFavoritoModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorMapaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.EspecialidadMedicaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.InstitucionModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.ProfesionalModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.TipoInstitucionModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface ICartilla {
    @GET("api/Cartilla/BuscarFavoritos/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<PrestadorFavoritoModel>> BuscarFavoritos(
            @Path("idPersona") int idPersona);

    /**
     * Form fields are sent from the map as given, and the reply's payload is bound to plain
     * Object, so no model class shapes it.
     */
    @FormUrlEncoded
    @POST("api/Cartilla/AgregarFavorito")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> AgregarFavorito(
            @FieldMap Map<String, String> datos);

    @FormUrlEncoded
    @POST("api/Cartilla/QuitarFavorito")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> QuitarFavorito(
            @FieldMap Map<String, String> datos);

    /**
     * The localidad segment is filled from codigoPostal and the radio segment from rangoMetros, so
     * 5000 and 2000 give api/Cartilla/Emergencias/5000/2000.
     */
    @GET("api/Cartilla/Emergencias/{localidad}/{radio}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<EmergenciaModel>> Emergencias(
            @Path("localidad") int codigoPostal,
            @Path("radio") int rangoMetros);

    /**
     * This overload adds a third segment for idPersona, and Java picks it by argument count.
     */
    @GET("api/Cartilla/Emergencias/{localidad}/{radio}/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<EmergenciaModel>> Emergencias(
            @Path("localidad") int codigoPostal,
            @Path("radio") int rangoMetros,
            @Path("idPersona") int idPersona);

    @GET("api/Cartilla/EspecialidadesMedicas")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<EspecialidadMedicaModel>> EspecialidadesMedicas();

    /**
     * Each map entry becomes one query parameter after CercaDeMi; Retrofit URL-encodes keys and
     * values and throws on a null map or entry.
     */
    @GET("api/Cartilla/Instituciones/CercaDeMi")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<InstitucionModel>> InstitucionesCercaDeMi(
            @QueryMap Map<String, String> datos);

    @GET("api/Cartilla/Instituciones/CercaDeMiProtegido")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<InstitucionModel>> InstitucionesCercaDeMiProtegido(
            @QueryMap Map<String, String> datos);

    /**
     * Takes the same query map as InstitucionesCercaDeMi, but parses the reply into
     * DomicilioPrestadorMapaModel items instead of InstitucionModel.
     */
    @GET("api/Cartilla/Instituciones/CercaDeMi/Mapa")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<DomicilioPrestadorMapaModel>> InstitucionesCercaDeMiMapa(
            @QueryMap Map<String, String> datos);

    @GET("api/Cartilla/Instituciones/CercaDeMi/MapaProtegido")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<DomicilioPrestadorMapaModel>> InstitucionesCercaDeMiMapaProtegido(
            @QueryMap Map<String, String> datos);

    /**
     * As with the other searches, this method fixes no query parameter itself; every key comes
     * from the map.
     */
    @GET("api/Cartilla/Instituciones/RadioN")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<InstitucionModel>> InstitucionesRadioN(
            @QueryMap Map<String, String> datos);

    @GET("api/Cartilla/Instituciones/RadioNProtegido")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<InstitucionModel>> InstitucionesRadioNProtegido(
            @QueryMap Map<String, String> datos);

    /**
     * The professional searches mirror the institution ones path for path. They return
     * ProfesionalModel lists, or DomicilioPrestadorMapaModel lists for the Mapa variants.
     */
    @GET("api/Cartilla/Profesionales/CercaDeMi")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<ProfesionalModel>> ProfesionalesCercaDeMi(
            @QueryMap Map<String, String> datos);

    @GET("api/Cartilla/Profesionales/CercaDeMiProtegido")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<ProfesionalModel>> ProfesionalesCercaDeMiProtegido(
            @QueryMap Map<String, String> datos);

    @GET("api/Cartilla/Profesionales/CercaDeMi/Mapa")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<DomicilioPrestadorMapaModel>> ProfesionalesCercaDeMiMapa(
            @QueryMap Map<String, String> datos);

    @GET("api/Cartilla/Profesionales/CercaDeMi/MapaProtegido")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<DomicilioPrestadorMapaModel>> ProfesionalesCercaDeMiMapaProtegido(
            @QueryMap Map<String, String> datos);

    @GET("api/Cartilla/Profesionales/RadioN")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<ProfesionalModel>> ProfesionalesRadioN(
            @QueryMap Map<String, String> datos);

    @GET("api/Cartilla/Profesionales/RadioNProtegido")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<ProfesionalModel>> ProfesionalesRadioNProtegido(
            @QueryMap Map<String, String> datos);

    /**
     * Takes no arguments, so the request is a bare GET of the fixed path.
     */
    @GET("api/Cartilla/TiposInstitucion")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoInstitucionModel>> TiposInstitucion();
}
