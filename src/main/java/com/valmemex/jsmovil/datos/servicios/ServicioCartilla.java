/*
 * Runs the provider-directory and favourites calls against the backend and turns each reply into a
 * RespuestaListaObjeto or RespuestaObjeto for the caller. Every method follows the same steps: it
 * checks connectivity with estaOnline, builds a string parameter map from a view model, reads the
 * stored bearer token, makes one synchronous Retrofit call, and hands the Response to
 * ClientResponse for conversion. The search methods pick a protected endpoint when a token is
 * stored and a public one otherwise. The favourites methods first require a non-empty usuario and
 * password and a passing TokenValido. Any exception becomes a RespuestaExcepcion that carries the
 * failing method's name. Because execute() blocks, callers must run these methods off the UI
 * thread.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.datos.modelos.emergencias.EmergenciaModel;
import com.valmemex.jsmovil.datos.modelos.micartilla.PrestadorFavoritoModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorMapaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.EspecialidadMedicaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.InstitucionModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.ProfesionalModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.TipoInstitucionModel;
import com.valmemex.jsmovil.datos.modelosui.micartilla.PrestadorFavoritoViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.InstitucionCercaDeMiViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.InstitucionPorLocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.ProfesionalCercaDeMiViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.ProfesionalPorLocalidadViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaListaObjeto;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioListaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses contexto, usuario, password, estaOnline, getTokenFromSharedPreferences and TokenValido
 * without declaring them, so they come from Servicios. Each method builds a new ApiClient, so no
 * connection or token state is kept between calls.
 */
public class ServicioCartilla extends Servicios {

    /**
     * Passes the context, the credentials and the flag to Servicios unchanged. The favourites
     * methods compare usuario and password with the empty string, so what is passed here decides
     * whether those methods try the network at all.
     */
    public ServicioCartilla(Context pContexto, String pUsuario, String pPassword, boolean IndicadorMensajeYCerrarSesionPorError) {
        super(pContexto, pUsuario, pPassword, IndicadorMensajeYCerrarSesionPorError);
    }

    /**
     * Passes only the context and the flag. The credential fields are then whatever Servicios sets
     * up in its two-argument constructor.
     */
    public ServicioCartilla(Context pContexto, boolean IndicadorMensajeYCerrarSesionPorError) {
        super(pContexto, IndicadorMensajeYCerrarSesionPorError);
    }

    //region InstitucionModel X de mí

    public RespuestaListaObjeto<InstitucionModel> BuscarInstitucionesCercaDeMiListado(InstitucionCercaDeMiViewModel modelo) {
        // This default instance matters only until the early return or the ClientResponse result
        // replaces it. In the normal path the whole object is swapped, not merged.
        RespuestaListaObjeto<InstitucionModel> retorno = new RespuestaListaObjeto<InstitucionModel>();
        Response<RespuestaServicioListaObjeto<InstitucionModel>> llamada = null;
        try {
            // Connectivity is checked before any token read or client construction, so an offline
            // device costs nothing beyond this check.
            retorno.Online = estaOnline();
            // The public listing does not decide authentication here, so Autenticado is cleared
            // rather than left at its default.
            retorno.Autenticado=null;
            if (!retorno.Online) {
                // The offline exit builds a fresh error response. The Online value set above is
                // not carried over unless RespuestaError sets it itself.
                return new RespuestaError<InstitucionModel>().RetornarRespuestaListaObjeto(true, false, false);
            }
            // Every value goes in as a string. For example, a Radio of 5 becomes "5", a latitude
            // of -34.6 becomes "-34.6" and a Solo24Horas of false becomes "false". Nombre is
            // stored as given, including null.
            Map<String, String> parametros = new HashMap<String, String>();
            parametros.put("CantidadPrestadores", Integer.toString(modelo.CantidadPrestadores));
            parametros.put("IdTipoInstitucion", Integer.toString(modelo.IdTipoInstitucion));
            parametros.put("LatitudUsuario", Double.toString(modelo.LatitudUsuario));
            parametros.put("LongitudUsuario", Double.toString(modelo.LongitudUsuario));
            parametros.put("Radio", Integer.toString(modelo.Radio));
            parametros.put("Solo24Horas",  Boolean.toString(modelo.Solo24Horas));
            parametros.put("Nombre",  modelo.Nombre);
            // The token is read once and used both to choose the endpoint and to fill IdPersona. A
            // null return is the only thing that selects the public endpoint.
            final BearerTokenModel bearerToken = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            // Con sesión iniciada se usa el endpoint protegido
            if (bearerToken != null) {
                // The round trip through parseInt normalises the stored id, so "0042" is sent as
                // "42". A non-numeric id throws NumberFormatException, which the catch below turns
                // into an exception response.
                parametros.put("IdPersona", Integer.toString(Integer.parseInt(bearerToken.IdPersona)));
                // The access token is set on this client before the call is built, so only the
                // protected request carries it.
                apiClient.setAccesstoken(bearerToken.access_token);
                llamada = apiClient.Cartilla.InstitucionesCercaDeMiProtegido(parametros).execute();
            } else {
                // The public endpoint receives the same map, minus IdPersona.
                llamada = apiClient.Cartilla.InstitucionesCercaDeMi(parametros).execute();
            }
            // ClientResponse gets the context and decides success or failure from the HTTP
            // response. This method adds no status handling of its own.
            ClientResponse<InstitucionModel> clientResponse = new ClientResponse<InstitucionModel>(contexto);
            retorno = clientResponse.ProcesarResponseListaObjeto(llamada);
        }
        catch (Exception exception) { retorno = new RespuestaExcepcion<InstitucionModel>().RetornarRespuestaListaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto); }
        return retorno;
    }

    /**
     * Takes the same inputs and follows the same branching as the institution listing, but calls
     * the map endpoints. It returns DomicilioPrestadorMapaModel entries instead of
     * InstitucionModel.
     */
    public RespuestaListaObjeto<DomicilioPrestadorMapaModel> BuscarInstitucionesCercaDeMiMapa(InstitucionCercaDeMiViewModel modelo) {
        RespuestaListaObjeto<DomicilioPrestadorMapaModel> retorno = new RespuestaListaObjeto<DomicilioPrestadorMapaModel>();
        Response<RespuestaServicioListaObjeto<DomicilioPrestadorMapaModel>> llamada = null;
        try {
            // As in the listing, connectivity is the first gate and an offline device returns
            // before any parameters are built.
            retorno.Online = estaOnline();
            retorno.Autenticado=null;
            if (!retorno.Online) {
                return new RespuestaError<DomicilioPrestadorMapaModel>().RetornarRespuestaListaObjeto(true, false, false);
            }
            // The parameter keys match the institution listing exactly, so both views of one
            // search send the same filters.
            Map<String, String> parametros = new HashMap<String, String>();
            parametros.put("CantidadPrestadores", Integer.toString(modelo.CantidadPrestadores));
            parametros.put("IdTipoInstitucion", Integer.toString(modelo.IdTipoInstitucion));
            parametros.put("LatitudUsuario", Double.toString(modelo.LatitudUsuario));
            parametros.put("LongitudUsuario", Double.toString(modelo.LongitudUsuario));
            parametros.put("Radio", Integer.toString(modelo.Radio));
            parametros.put("Solo24Horas",  Boolean.toString(modelo.Solo24Horas));
            parametros.put("Nombre",  modelo.Nombre);
            final BearerTokenModel bearerToken = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            if (bearerToken != null) {
                // IdPersona is normalised through parseInt here as well. A malformed stored id
                // ends in the catch rather than in a partial request.
                parametros.put("IdPersona", Integer.toString(Integer.parseInt(bearerToken.IdPersona)));
                apiClient.setAccesstoken(bearerToken.access_token);
                llamada = apiClient.Cartilla.InstitucionesCercaDeMiMapaProtegido(parametros).execute();
            } else {
                llamada = apiClient.Cartilla.InstitucionesCercaDeMiMapa(parametros).execute();
            }

            ClientResponse<DomicilioPrestadorMapaModel> clientResponse = new ClientResponse<DomicilioPrestadorMapaModel>(contexto);
            retorno = clientResponse.ProcesarResponseListaObjeto(llamada);
        }
        catch (Exception exception) { retorno = new RespuestaExcepcion<DomicilioPrestadorMapaModel>().RetornarRespuestaListaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto); }
        return retorno;
    }

    //endregion InstitucionModel X de mí
    //region Profesional X de mi

    public RespuestaListaObjeto<ProfesionalModel> BuscarProfesionalesCercaDeMiListado(ProfesionalCercaDeMiViewModel modelo) {
        // Searches professionals near the user's coordinates with a protected or public listing
        // endpoint. It filters by IdEspecialidadMedica instead of an institution type.
        RespuestaListaObjeto<ProfesionalModel> retorno = new RespuestaListaObjeto<ProfesionalModel>();
        Response<RespuestaServicioListaObjeto<ProfesionalModel>> llamada = null;
        try {
            retorno.Online = estaOnline();
            retorno.Autenticado=null;
            if (!retorno.Online) {
                return new RespuestaError<ProfesionalModel>().RetornarRespuestaListaObjeto(true, false, false);
            }
            // Unlike the institution searches, no Solo24Horas key is sent. The map carries
            // quantity, specialty, coordinates, radius and name.
            Map<String, String> parametros = new HashMap<String, String>();
            parametros.put("CantidadPrestadores", Integer.toString(modelo.CantidadPrestadores));
            parametros.put("IdEspecialidadMedica", Integer.toString(modelo.IdEspecialidadMedica));
            parametros.put("LatitudUsuario", Double.toString(modelo.LatitudUsuario));
            parametros.put("LongitudUsuario", Double.toString(modelo.LongitudUsuario));
            parametros.put("Radio", Integer.toString(modelo.Radio));
            parametros.put("Nombre", modelo.Nombre);
            final BearerTokenModel bearerToken = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            if (bearerToken != null) {
                // As in the other searches, the stored id is parsed and re-formatted before it is
                // sent, so a bad value ends in the catch.
                parametros.put("IdPersona", Integer.toString(Integer.parseInt(bearerToken.IdPersona)));
                apiClient.setAccesstoken(bearerToken.access_token);
                llamada = apiClient.Cartilla.ProfesionalesCercaDeMiProtegido(parametros).execute();
            } else {
                llamada = apiClient.Cartilla.ProfesionalesCercaDeMi(parametros).execute();
            }
            ClientResponse<ProfesionalModel> clientResponse = new ClientResponse<ProfesionalModel>(contexto);
            // The list conversion here is called without the extra Boolean argument that
            // Emergencias passes.
            retorno = clientResponse.ProcesarResponseListaObjeto(llamada);
        }
        catch (Exception exception) { retorno = new RespuestaExcepcion<ProfesionalModel>().RetornarRespuestaListaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto); }
        return retorno;
    }

    /**
     * Sends the same professional filters as the listing but to the map endpoints. It returns
     * address entries for map markers.
     */
    public RespuestaListaObjeto<DomicilioPrestadorMapaModel> BuscarProfesionalesCercaDeMiMapa(ProfesionalCercaDeMiViewModel modelo) {
        RespuestaListaObjeto<DomicilioPrestadorMapaModel> retorno = new RespuestaListaObjeto<DomicilioPrestadorMapaModel>();
        Response<RespuestaServicioListaObjeto<DomicilioPrestadorMapaModel>> llamada = null;
        try {
            retorno.Online = estaOnline();
            retorno.Autenticado=null;
            if (!retorno.Online) {
                return new RespuestaError<DomicilioPrestadorMapaModel>().RetornarRespuestaListaObjeto(true, false, false);
            }
            // The keys and values match BuscarProfesionalesCercaDeMiListado, so the map and list
            // show the same filter.
            Map<String, String> parametros = new HashMap<String, String>();
            parametros.put("CantidadPrestadores", Integer.toString(modelo.CantidadPrestadores));
            parametros.put("IdEspecialidadMedica", Integer.toString(modelo.IdEspecialidadMedica));
            parametros.put("LatitudUsuario", Double.toString(modelo.LatitudUsuario));
            parametros.put("LongitudUsuario", Double.toString(modelo.LongitudUsuario));
            parametros.put("Radio", Integer.toString(modelo.Radio));
            parametros.put("Nombre",  modelo.Nombre);
            final BearerTokenModel bearerToken = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            if (bearerToken != null) {
                parametros.put("IdPersona", Integer.toString(Integer.parseInt(bearerToken.IdPersona)));
                apiClient.setAccesstoken(bearerToken.access_token);
                // The protected map endpoint is chosen only when a token was stored. The map also
                // gains the parsed IdPersona.
                llamada = apiClient.Cartilla.ProfesionalesCercaDeMiMapaProtegido(parametros).execute();
            } else {
                llamada = apiClient.Cartilla.ProfesionalesCercaDeMiMapa(parametros).execute();
            }
            ClientResponse<DomicilioPrestadorMapaModel> clientResponse = new ClientResponse<DomicilioPrestadorMapaModel>(contexto);
            retorno = clientResponse.ProcesarResponseListaObjeto(llamada);
        }
        catch (Exception exception) { retorno = new RespuestaExcepcion<DomicilioPrestadorMapaModel>().RetornarRespuestaListaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto); }
        return retorno;
    }

    //endregion Profesional X de mi
    //region InstitucionModel a menos de N km

    public RespuestaListaObjeto<ProfesionalModel> BuscarProfesionalesPorLocalidad(ProfesionalPorLocalidadViewModel modelo) {
        // Searches professionals by locality id instead of coordinates and pages the result.
        // PaginaActual and TamanioPagina are forwarded as given.
        RespuestaListaObjeto<ProfesionalModel> retorno = new RespuestaListaObjeto<ProfesionalModel>();
        Response<RespuestaServicioListaObjeto<ProfesionalModel>> llamada = null;
        try {
            retorno.Online = estaOnline();
            retorno.Autenticado=null;
            if (!retorno.Online) {
                return new RespuestaError<ProfesionalModel>().RetornarRespuestaListaObjeto(true, false, false);
            }
            // No latitude or longitude is sent; the locality id takes their place. Radio is still
            // sent alongside it.
            Map<String, String> parametros = new HashMap<String, String>();
            parametros.put("IdLocalidad", Integer.toString(modelo.IdLocalidad));
            parametros.put("IdEspecialidadMedica", Integer.toString(modelo.IdEspecialidadMedica));
            // Paging values pass through without range checks. A page of 0 or a size of 0 reaches
            // the server as "0", and the server decides what that means.
            parametros.put("PaginaActual", Integer.toString(modelo.PaginaActual));
            parametros.put("TamanioPagina", Integer.toString(modelo.TamanioPagina));
            parametros.put("Radio", Integer.toString(modelo.Radio));
            parametros.put("Nombre", modelo.Nombre);
            final BearerTokenModel bearerToken = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            if (bearerToken != null) {
                parametros.put("IdPersona", Integer.toString(Integer.parseInt(bearerToken.IdPersona)));
                apiClient.setAccesstoken(bearerToken.access_token);
                // The protected and public endpoints differ only by the token and IdPersona. The
                // paging and filter keys are identical.
                llamada = apiClient.Cartilla.ProfesionalesRadioNProtegido(parametros).execute();
            } else {
                llamada = apiClient.Cartilla.ProfesionalesRadioN(parametros).execute();
            }
            ClientResponse<ProfesionalModel> clientResponse = new ClientResponse<ProfesionalModel>(contexto);
            retorno = clientResponse.ProcesarResponseListaObjeto(llamada);
        }
        catch (Exception exception) { retorno = new RespuestaExcepcion<ProfesionalModel>().RetornarRespuestaListaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto); }
        return retorno;
    }

    /**
     * The institution counterpart of the locality search. It adds IdTipoInstitucion and
     * Solo24Horas to the paging and radius keys.
     */
    public RespuestaListaObjeto<InstitucionModel> BuscarInstitucionesPorLocalidad(InstitucionPorLocalidadViewModel modelo) {
        RespuestaListaObjeto<InstitucionModel> retorno = new RespuestaListaObjeto<InstitucionModel>();
        Response<RespuestaServicioListaObjeto<InstitucionModel>> llamada = null;
        try {
            retorno.Online = estaOnline();
            retorno.Autenticado=null;
            if (!retorno.Online) {
                return new RespuestaError<InstitucionModel>().RetornarRespuestaListaObjeto(true, false, false);
            }
            Map<String, String> parametros = new HashMap<String, String>();
            parametros.put("IdLocalidad", Integer.toString(modelo.IdLocalidad));
            parametros.put("IdTipoInstitucion", Integer.toString(modelo.IdTipoInstitucion));
            parametros.put("PaginaActual", Integer.toString(modelo.PaginaActual));
            parametros.put("TamanioPagina", Integer.toString(modelo.TamanioPagina));
            parametros.put("Radio", Integer.toString(modelo.Radio));
            // Solo24Horas is sent for institutions only; the professional locality search omits
            // it.
            parametros.put("Solo24Horas",  Boolean.toString(modelo.Solo24Horas));
            parametros.put("Nombre",  modelo.Nombre);

            final BearerTokenModel bearerToken = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            if (bearerToken != null) {
                // The stored person id is normalised the same way as in the other searches before
                // it is added.
                parametros.put("IdPersona", Integer.toString(Integer.parseInt(bearerToken.IdPersona)));
                apiClient.setAccesstoken(bearerToken.access_token);
                llamada = apiClient.Cartilla.InstitucionesRadioNProtegido(parametros).execute();
            } else {
                llamada = apiClient.Cartilla.InstitucionesRadioN(parametros).execute();
            }
            ClientResponse<InstitucionModel> clientResponse = new ClientResponse<InstitucionModel>(contexto);
            // The conversion replaces retorno, so any Online value set above survives only if
            // ClientResponse sets it again.
            retorno = clientResponse.ProcesarResponseListaObjeto(llamada);
        }
        catch (Exception exception) { retorno = new RespuestaExcepcion<InstitucionModel>().RetornarRespuestaListaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto); }
        return retorno;
    }

    //endregion InstitucionModel a menos de N km
    //region Miscelaneas

    public RespuestaListaObjeto<TipoInstitucionModel> ObtenerTiposInstituciones() {
        // Fetches the catalogue of institution types. It sends no parameters and no token, so the
        // result does not depend on who is signed in.
        RespuestaListaObjeto<TipoInstitucionModel> retorno = new RespuestaListaObjeto<TipoInstitucionModel>();
        Response<RespuestaServicioListaObjeto<TipoInstitucionModel>> llamada = null;
        try {
            retorno.Online = estaOnline();
            retorno.Autenticado=null;
            if (!retorno.Online) {
                // Even a catalogue read honours the offline check and returns the same three-flag
                // error as the searches.
                return new RespuestaError<TipoInstitucionModel>().RetornarRespuestaListaObjeto(true, false, false);
            }
            ApiClient apiClient = new ApiClient(contexto);
            // There is no token branch, so the access token is never set on this client.
            llamada = apiClient.Cartilla.TiposInstitucion().execute();
            ClientResponse<TipoInstitucionModel> clientResponse = new ClientResponse<TipoInstitucionModel>(contexto);
            retorno = clientResponse.ProcesarResponseListaObjeto(llamada);
        }
        catch (Exception exception) { retorno = new RespuestaExcepcion<TipoInstitucionModel>().RetornarRespuestaListaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto); }
        return retorno;
    }

    public RespuestaListaObjeto<EspecialidadMedicaModel> ObtenerEspecialidadesMedicas() {
        // Fetches the catalogue of medical specialties with the same token-free flow as
        // ObtenerTiposInstituciones.
        RespuestaListaObjeto<EspecialidadMedicaModel> retorno = new RespuestaListaObjeto<EspecialidadMedicaModel>();
        Response<RespuestaServicioListaObjeto<EspecialidadMedicaModel>> llamada = null;
        try {
            retorno.Online = estaOnline();
            retorno.Autenticado=null;
            if (!retorno.Online) {
                return new RespuestaError<EspecialidadMedicaModel>().RetornarRespuestaListaObjeto(true, false, false);
            }
            ApiClient apiClient = new ApiClient(contexto);
            // The call takes no arguments. The whole list comes back in one response, with no
            // paging parameters.
            llamada = apiClient.Cartilla.EspecialidadesMedicas().execute();
            ClientResponse<EspecialidadMedicaModel> clientResponse = new ClientResponse<EspecialidadMedicaModel>(contexto);
            retorno = clientResponse.ProcesarResponseListaObjeto(llamada);
        }
        catch (Exception exception) { retorno = new RespuestaExcepcion<EspecialidadMedicaModel>().RetornarRespuestaListaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto); }
        return retorno;
    }

    //endregion Miscelaneas
    //region Cartilla

    public RespuestaObjeto<PrestadorFavoritoModel> BuscarMiCartilla() {
        // Loads the signed-in user's saved providers as a single object response, not a list.
        RespuestaObjeto<PrestadorFavoritoModel> retorno = new RespuestaObjeto<PrestadorFavoritoModel>();
        Response<RespuestaServicioObjeto<PrestadorFavoritoModel>> llamada = null;
        try {
            retorno.Online = estaOnline();
            // Authentication is checked before connectivity. A signed-out user always gets the
            // "Usuario no autenticado" warning, even when offline, and an offline signed-in user
            // gets the plain offline error. Both string checks use "".equals, so a null usuario or
            // password still passes them.
            if (!"".equals(usuario) && !"".equals(password) && TokenValido()) {
                if (!retorno.Online) {
                    return new RespuestaError<PrestadorFavoritoModel>().RetornarRespuestaObjeto(true, false, false);
                }
                // The token is read again here instead of coming from TokenValido, and it is not
                // checked for null. A failed read or a non-numeric IdPersona in parseInt lands in
                // the catch.
                final BearerTokenModel bearerToken = getTokenFromSharedPreferences();
                int idPersona = Integer.parseInt(bearerToken.IdPersona);
                ApiClient apiClient = new ApiClient(contexto);
                apiClient.setAccesstoken(bearerToken.access_token);
                // The person id travels as an int argument of the call, not in a parameter map
                // like the search methods use.
                llamada = apiClient.Cartilla.BuscarFavoritos(idPersona).execute();
                ClientResponse<PrestadorFavoritoModel> clientResponse = new ClientResponse<PrestadorFavoritoModel>(contexto);
                // The single-object conversion is called with Boolean.TRUE as its second argument,
                // as the other favourites calls do.
                retorno = clientResponse.ProcesarResponseObjeto(llamada, Boolean.TRUE);
            } else {
                // estaOnline() is called a second time, so the reported Online flag reflects
                // connectivity at this moment.
                return new RespuestaError<PrestadorFavoritoModel>().RetornarRespuestaObjeto(Boolean.TRUE, Boolean.FALSE, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }
        }
        catch (Exception exception) {
            retorno = new RespuestaExcepcion<PrestadorFavoritoModel>().RetornarRespuestaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto);
        }
        return retorno;
    }

    /**
     * Adds a provider to the user's favourites. IdFavorito and EsProfesional in the view model
     * choose which provider and whether it is a professional or an institution.
     */
    public RespuestaObjeto<Object> AgregarFavorito(PrestadorFavoritoViewModel modelo) {
        // Raw RespuestaObjeto, RespuestaError, ClientResponse and RespuestaExcepcion types are
        // used throughout this method. The generic type is not checked by the compiler here.
        RespuestaObjeto retorno = new RespuestaObjeto();
        Response<RespuestaServicioObjeto<Object>> llamada = null;
        try {
            retorno.Online = estaOnline();
            // Uses the same gate as BuscarMiCartilla: credentials and a valid token come first,
            // connectivity second.
            if (!"".equals(usuario) && !"".equals(password) && TokenValido()) {
                if (!retorno.Online) {
                    return new RespuestaError().RetornarRespuestaObjeto(true, false, false);
                }
                final BearerTokenModel bearerToken = getTokenFromSharedPreferences();
                Map<String, String> parametros = new HashMap<String, String>();
                // The stored IdPersona is sent as is, without the parseInt round trip the searches
                // use, so "0042" goes out unchanged. A malformed id does not fail on this side.
                parametros.put("IdPersona", bearerToken.IdPersona);
                parametros.put("IdFavorito", Integer.toString(modelo.IdFavorito));
                // EsProfesional becomes "true" or "false", which tells the server which kind of
                // provider IdFavorito refers to.
                parametros.put("EsProfesional", Boolean.toString(modelo.EsProfesional));
                ApiClient apiClient = new ApiClient(contexto);
                apiClient.setAccesstoken(bearerToken.access_token);
                // A single protected call. No public fallback exists, because the gate above
                // already returned for users without credentials.
                llamada = apiClient.Cartilla.AgregarFavorito(parametros).execute();
                ClientResponse clientResponse = new ClientResponse(contexto);
                // The returned object replaces retorno wholesale, so the Online value set at the
                // start applies only if the conversion sets it again.
                retorno = clientResponse.ProcesarResponseObjeto(llamada, Boolean.TRUE);
            } else {
                // The signed-out path returns a warning-level notification with the fixed text
                // "Usuario no autenticado" rather than an exception.
                return new RespuestaError().RetornarRespuestaObjeto(Boolean.TRUE, Boolean.FALSE, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }
        }
        catch (Exception exception) {
            retorno = new RespuestaExcepcion().RetornarRespuestaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto);
        }
        return retorno;
    }

    /**
     * Removes a provider from the favourites. It builds the same three-key map as AgregarFavorito
     * and sends it to the removal endpoint.
     */
    public RespuestaObjeto<Object> QuitarFavorito(PrestadorFavoritoViewModel modelo) {
        RespuestaObjeto retorno = new RespuestaObjeto();
        Response<RespuestaServicioObjeto<Object>> llamada = null;
        try {
            retorno.Online = estaOnline();
            // The same credential and token gate means a signed-out user never reaches the network
            // for a removal.
            if (!"".equals(usuario) && !"".equals(password) && TokenValido()) {
                if (!retorno.Online) {
                    return new RespuestaError().RetornarRespuestaObjeto(true, false, false);
                }
                final BearerTokenModel bearerToken = getTokenFromSharedPreferences();
                Map<String, String> parametros = new HashMap<String, String>();
                // The stored IdPersona is again passed unparsed, in the same format as
                // AgregarFavorito.
                parametros.put("IdPersona", bearerToken.IdPersona);
                parametros.put("IdFavorito", Integer.toString(modelo.IdFavorito));
                parametros.put("EsProfesional", Boolean.toString(modelo.EsProfesional));
                ApiClient apiClient = new ApiClient(contexto);
                apiClient.setAccesstoken(bearerToken.access_token);
                // Only the endpoint differs from AgregarFavorito. The parameters, token handling
                // and response conversion are identical.
                llamada = apiClient.Cartilla.QuitarFavorito(parametros).execute();
                ClientResponse clientResponse = new ClientResponse(contexto);
                retorno = clientResponse.ProcesarResponseObjeto(llamada, Boolean.TRUE);
            } else {
                return new RespuestaError().RetornarRespuestaObjeto(Boolean.TRUE, Boolean.FALSE, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }
        }
        catch (Exception exception) {
            // The anonymous-class lookup reports "QuitarFavorito", which tells removal failures
            // apart from additions in the shared exception path.
            retorno = new RespuestaExcepcion().RetornarRespuestaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto);
        }
        return retorno;
    }

    //endregion Cartilla

    public RespuestaListaObjeto<EmergenciaModel> Emergencias(int paginaActual, int tamañoPagina) {
        // Lists emergency entries page by page. paginaActual and tamañoPagina are passed straight
        // to the call without validation.
        RespuestaListaObjeto<EmergenciaModel> retorno = new RespuestaListaObjeto<EmergenciaModel>();
        Response<RespuestaServicioListaObjeto<EmergenciaModel>> llamada = null;
        try {
            retorno.Online = estaOnline();
            // Like the searches, this call works for signed-out users too, so authentication is
            // left unset.
            retorno.Autenticado=null;
            if (!retorno.Online) {
                return new RespuestaError<EmergenciaModel>().RetornarRespuestaListaObjeto(true, false, false);
            }
            final BearerTokenModel bearerToken = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            // With a stored token, the overload that takes the parsed person id is used and the
            // client carries the access token. Without one, the two-argument overload is used.
            if (bearerToken != null) {
                // parseInt converts the stored id to an int for the call. A non-numeric id throws
                // NumberFormatException, which the catch below turns into an exception response.
                int idPersona = Integer.parseInt(bearerToken.IdPersona);
                apiClient.setAccesstoken(bearerToken.access_token);
                llamada = apiClient.Cartilla.Emergencias(paginaActual, tamañoPagina, idPersona).execute();
            } else {
                llamada = apiClient.Cartilla.Emergencias(paginaActual, tamañoPagina).execute();
            }
            ClientResponse<EmergenciaModel> clientResponse = new ClientResponse<EmergenciaModel>(contexto);
            // Unlike the searches, the list conversion here is given Boolean.TRUE as a second
            // argument.
            retorno = clientResponse.ProcesarResponseListaObjeto(llamada, Boolean.TRUE);
        }
        catch (Exception exception) { retorno = new RespuestaExcepcion<EmergenciaModel>().RetornarRespuestaListaObjeto(llamada, new Object() { }.getClass().getEnclosingMethod().getName(), exception, contexto); }
        return retorno;
    }
}
