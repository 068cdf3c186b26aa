/*
 * Looks up localities and provinces from the remote API without any login. There is no credential
 * check and no access token on the client. Each method records connectivity, returns an offline
 * error envelope when there is no connection, runs the call synchronously and lets ClientResponse
 * parse the result into a list or a single object. Unlike the authenticated services, the offline
 * envelope is built with its second flag false, and Autenticado is set to null on the local
 * envelope. Exceptions, including a null view model, become RespuestaExcepcion envelopes naming
 * the method.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaLocalidadModel;
import com.valmemex.jsmovil.datos.modelosui.comunes.CoordenadasViewModel;
import com.valmemex.jsmovil.datos.modelosui.localidades.LocalidadViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaListaObjeto;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioListaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto;

import retrofit2.Response;

public class ServicioLocalidades extends Servicios {
    public ServicioLocalidades(Context context, boolean mostrarProgreso) {
        super(context, mostrarProgreso);
    }

    public ServicioLocalidades(Context context, String usuario, String password, boolean mostrarProgreso) {
        super(context, usuario, password, mostrarProgreso);
    }

    //
    // ANONIMOS
    //
    public RespuestaListaObjeto<LocalidadModel> ObtenerLocalidades(LocalidadViewModel viewModel) {
        // The envelope built here only holds Online for the offline test; each return path hands
        // back another object.
        RespuestaListaObjeto<LocalidadModel> respuesta = new RespuestaListaObjeto<LocalidadModel>();

        Response<RespuestaServicioListaObjeto<LocalidadModel>> response = null;

        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado = null;

            if (respuesta.Online == false)
                return new RespuestaError<LocalidadModel>().RetornarRespuestaListaObjeto(true, false, false);

            // No access token is set, so the request goes out without a bearer token.
            ApiClient client = new ApiClient(contexto);
            // Only IdProvincia is read from the view model. A null viewModel throws here and is
            // caught below.
            response = client.Localidades.LocalidadesXProvincia(viewModel.IdProvincia).execute();

            ClientResponse<LocalidadModel> clientResponse = new ClientResponse<LocalidadModel>(
                    contexto);
            return clientResponse.ProcesarResponseListaObjeto(response, true);
        } catch (Exception e) {
            return new RespuestaExcepcion<LocalidadModel>()
                    .RetornarRespuestaListaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Same flow as ObtenerLocalidades against the unfiltered endpoint, parsing items as
     * LocalidadDomicilioSocioModel.
     */
    public RespuestaListaObjeto<LocalidadDomicilioSocioModel> ObtenerLocalidadesSinFiltrar(LocalidadViewModel viewModel) {
        RespuestaListaObjeto<LocalidadDomicilioSocioModel> respuesta = new RespuestaListaObjeto<LocalidadDomicilioSocioModel>();

        Response<RespuestaServicioListaObjeto<LocalidadDomicilioSocioModel>> response = null;

        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado = null;

            if (respuesta.Online == false)
                return new RespuestaError<LocalidadDomicilioSocioModel>().RetornarRespuestaListaObjeto(true, false, false);

            ApiClient client = new ApiClient(contexto);
            response = client.Localidades.LocalidadesXProvinciaSinFiltrar(viewModel.IdProvincia).execute();

            ClientResponse<LocalidadDomicilioSocioModel> clientResponse = new ClientResponse<LocalidadDomicilioSocioModel>(
                    contexto);
            return clientResponse.ProcesarResponseListaObjeto(response, true);
        } catch (Exception e) {
            return new RespuestaExcepcion<LocalidadDomicilioSocioModel>()
                    .RetornarRespuestaListaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Sends the latitude and longitude from the view model and parses a single
     * ProvinciaLocalidadModel.
     */
    public RespuestaObjeto<ProvinciaLocalidadModel> ObtenerProvinciaLocalidad(CoordenadasViewModel viewModel) {
        RespuestaObjeto<ProvinciaLocalidadModel> respuesta = new RespuestaObjeto<ProvinciaLocalidadModel>();

        Response<RespuestaServicioObjeto<ProvinciaLocalidadModel>> response = null;

        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado = null;

            if (respuesta.Online == false)
                return new RespuestaError<ProvinciaLocalidadModel>().RetornarRespuestaObjeto(true, false, false);

            ApiClient client = new ApiClient(contexto);
            response = client.Localidades.ProvinciaLocalidad(viewModel.Latitud, viewModel.Longitud).execute();

            ClientResponse<ProvinciaLocalidadModel> clientResponse = new ClientResponse<ProvinciaLocalidadModel>(
                    contexto);
            // Single-object parsing is used here, unlike the list parsing in the two methods
            // above.
            return clientResponse.ProcesarResponseObjeto(response, true);
        } catch (Exception e) {
            return new RespuestaExcepcion<ProvinciaLocalidadModel>()
                    .RetornarRespuestaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }
}
