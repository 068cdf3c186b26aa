package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.datos.modelos.consumos.AntecedenteInformadoConTopeModel;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumosSocioModel;
import com.valmemex.jsmovil.datos.modelos.consumos.PreguntaReclamoConsumoModel;
import com.valmemex.jsmovil.datos.modelos.consumos.SocioActivoModel;
import com.valmemex.jsmovil.datos.modelosui.consumos.ConsumosSocioViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaListaObjeto;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Response;

import java.util.ArrayList;

/**
 * Every query here needs a logged-in user: non-empty usuario and password plus TokenValido. This
 * is checked before connectivity, so an unauthenticated user gets "Usuario no autenticado" even
 * offline.
 */
public class ServicioConsumos extends Servicios {

    public ServicioConsumos(Context contexto, boolean Conectado) {
        super(contexto, Conectado);
    }

    public ServicioConsumos(Context contexto, String usuario, String password, boolean Conectado) {
        super(contexto, usuario, password, Conectado);
    }

    /**
     * Método para obtención de Antecedentes Informados con tope
     *
     * @param idSocio el id del socio
     * @return la lista de antecedentes informados con topes cargadas.
     */
    public Respuesta.RespuestaListaObjeto<AntecedenteInformadoConTopeModel> ObtenerTopesSocio(int idSocio) {
        Respuesta.RespuestaListaObjeto<AntecedenteInformadoConTopeModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<AntecedenteInformadoConTopeModel>> serviceCall = null;
        try {

            // A null usuario or password passes the "".equals test; only empty strings count as
            // not logged in.
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            //Si el usuario está autenticado se consulta la información en el servicio.
            if (!"".equals(usuario) && !"".equals(password) && TokenValido()) {

                //Si no hay conexión a la red se retorna un error de conectividad.
                if (!respuesta.Online) {
                    return new RespuestaError<AntecedenteInformadoConTopeModel>().RetornarRespuestaListaObjeto(true, true, false);
                }
                // Se obtiene el token del almacenamiento.
                BearerTokenModel bearerToken = getTokenFromSharedPreferences();
                // Dates in these responses are read with this pattern: seconds, no fraction, no
                // time zone.
                ApiClient eggClient = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
                eggClient.setAccesstoken(bearerToken.access_token);
                // The socio comes from the argument here. The other queries in this class take
                // their ids from the token.
                serviceCall = eggClient.Consumos.TopesSocio(idSocio).execute();

                ClientResponse<AntecedenteInformadoConTopeModel> response = new ClientResponse<>(contexto);

                respuesta = response.ProcesarResponseListaObjeto(serviceCall, true);

                // A null list becomes an empty ArrayList so callers can iterate without a null
                // check. Offline, unauthenticated and exception responses keep whatever modelo
                // RespuestaError and RespuestaExcepcion set.
                if (respuesta.getModelo() == null)
                    respuesta.setModelo(new ArrayList<AntecedenteInformadoConTopeModel>());

                return respuesta;

            } else {
                return new RespuestaError<AntecedenteInformadoConTopeModel>().RetornarRespuestaListaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

        } catch (Exception error) {
            RespuestaExcepcion<AntecedenteInformadoConTopeModel> retorno = new RespuestaExcepcion<>();
            // serviceCall is null here if the failure happened before the call returned.
            return retorno.RetornarRespuestaListaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * Método para la obtención de pregunta de reclamo de consumo de un socio
     *
     * @return La información correspondiente a la pregunta de reclamo
     */
    public Respuesta.RespuestaListaObjeto<PreguntaReclamoConsumoModel> BuscarPreguntaReclamo() {
        Respuesta.RespuestaListaObjeto<PreguntaReclamoConsumoModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<PreguntaReclamoConsumoModel>> serviceCall = null;
        try {

            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            //Si el usuario está autenticado se consulta la información en el servicio.
            if (!"".equals(usuario) && !"".equals(password) && TokenValido()) {

                //Si no hay conexión a la red se retorna un error de conectividad.
                if (!respuesta.Online) {
                    return new RespuestaError<PreguntaReclamoConsumoModel>().RetornarRespuestaListaObjeto(true, true, false);
                }
                // Se obtiene el token del almacenamiento.
                BearerTokenModel bearerToken = getTokenFromSharedPreferences();

                ApiClient eggClient = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
                eggClient.setAccesstoken(bearerToken.access_token);
                // Sends no id; only the access token goes with the request.
                serviceCall = eggClient.Consumos.ObtenerPreguntaReclamos().execute();

                ClientResponse<PreguntaReclamoConsumoModel> response = new ClientResponse<>(contexto);

                respuesta = response.ProcesarResponseListaObjeto(serviceCall, true);

                if (respuesta.getModelo() == null)
                    respuesta.setModelo(new ArrayList<PreguntaReclamoConsumoModel>());

                return respuesta;

            } else {
                return new RespuestaError<PreguntaReclamoConsumoModel>().RetornarRespuestaListaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

        } catch (Exception error) {
            RespuestaExcepcion<PreguntaReclamoConsumoModel> retorno = new RespuestaExcepcion<>();
            return retorno.RetornarRespuestaListaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * Método para la obtención de consumos de un socio
     *
     * @param consumosSocioViewModel filtro aplicable para la obtención de consumos
     * @return La información de consumos del socio
     */
    public Respuesta.RespuestaObjeto<ConsumosSocioModel> ObtenerConsumosSocio(ConsumosSocioViewModel consumosSocioViewModel) {

        Respuesta.RespuestaObjeto<ConsumosSocioModel> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<ConsumosSocioModel>> serviceCall = null;
        try {

            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            //Si el usuario está autenticado se consulta la información en el servicio.
            if (!"".equals(usuario) && !"".equals(password) && TokenValido()) {

                //Si no hay conexión a la red se retorna un error de conectividad.
                if (!respuesta.Online) {
                    return new RespuestaError<ConsumosSocioModel>().RetornarRespuestaObjeto(true, true, false);
                }
                // Se obtiene el token del almacenamiento.
                BearerTokenModel bearerToken = getTokenFromSharedPreferences();

                ApiClient eggClient = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
                eggClient.setAccesstoken(bearerToken.access_token);
                // IdPersona and NumeroSocio come from the token and are parsed from text, so a
                // null or non-numeric value throws into the catch. Order and paging come from the
                // view model.
                serviceCall = eggClient.Consumos.ConsumosSocio(Integer.parseInt(bearerToken.IdPersona),
                        Integer.parseInt(bearerToken.NumeroSocio), consumosSocioViewModel.OrdenSocio,
                        consumosSocioViewModel.TamanioPagina, consumosSocioViewModel.PaginaActual).execute();

                ClientResponse<ConsumosSocioModel> response = new ClientResponse<>(contexto);

                respuesta = response.ProcesarResponseObjeto(serviceCall, true);

                // As above, callers receive an empty ConsumosSocioModel instead of null on this
                // path.
                if (respuesta.getModelo() == null)
                    respuesta.setModelo(new ConsumosSocioModel());

                return respuesta;

            } else {
                return new RespuestaError<ConsumosSocioModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

        } catch (Exception error) {
            RespuestaExcepcion<ConsumosSocioModel> retorno = new RespuestaExcepcion<>();
            return retorno.RetornarRespuestaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * Método para la obtención de socios activos del grupo familiar de un socio
     *
     * @return La lista de socios activos del grupo familiar del socio
     */
    public Respuesta.RespuestaListaObjeto<SocioActivoModel> ObtenerSociosActivos() {
        Respuesta.RespuestaListaObjeto<SocioActivoModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<SocioActivoModel>> serviceCall = null;
        try {

            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            //Si el usuario está autenticado se consulta la información en el servicio.
            if (!"".equals(usuario) && !"".equals(password) && TokenValido()) {

                //Si no hay conexión a la red se retorna un error de conectividad.
                if (!respuesta.Online) {
                    return new RespuestaError<SocioActivoModel>().RetornarRespuestaListaObjeto(true, true, false);
                }
                // Se obtiene el token del almacenamiento.
                BearerTokenModel bearerToken = getTokenFromSharedPreferences();

                ApiClient eggClient = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
                eggClient.setAccesstoken(bearerToken.access_token);
                // Both ids come from the token: NumeroSocio as a field, the order through
                // getOrdenSocio. Each must hold digits or parseInt throws into the catch.
                serviceCall = eggClient.Consumos.SociosActivos(Integer.parseInt(bearerToken.NumeroSocio), Integer.parseInt(bearerToken.getOrdenSocio())).execute();

                ClientResponse<SocioActivoModel> response = new ClientResponse<>(contexto);

                respuesta = response.ProcesarResponseListaObjeto(serviceCall, true);

                if (respuesta.getModelo() == null)
                    respuesta.setModelo(new ArrayList<SocioActivoModel>());

                return respuesta;

            } else {
                return new RespuestaError<SocioActivoModel>().RetornarRespuestaListaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

        } catch (Exception error) {
            RespuestaExcepcion<SocioActivoModel> retorno = new RespuestaExcepcion<>();
            return retorno.RetornarRespuestaListaObjeto(serviceCall, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }
}
