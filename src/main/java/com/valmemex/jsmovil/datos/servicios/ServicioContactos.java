/*
 * Fetches a contacts list for a pair of coordinates from the remote API. BuscarContactos checks
 * connectivity, then makes a synchronous Retrofit request through ApiClient and passes the raw
 * response to ClientResponse, which turns it into a list response. Any exception is converted by
 * RespuestaExcepcion instead of propagating to the caller.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.jsmovil.datos.modelos.contactos.ContactoModel;
import com.valmemex.jsmovil.datos.modelosui.comunes.CoordenadasViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Response;

public class ServicioContactos extends Servicios {

    public ServicioContactos(Context contexto, boolean autonomo) {
        super(contexto, autonomo);
    }

    public Respuesta.RespuestaListaObjeto<ContactoModel> BuscarContactos(CoordenadasViewModel coordenadas) {
        Respuesta.RespuestaListaObjeto<ContactoModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<ContactoModel>> listaContactos = null;
        try {
            respuesta.Online = estaOnline();
            // No sign-in is checked for contacts, so the authentication flag is left unset rather
            // than true or false.
            respuesta.Autenticado = null;
            if (!respuesta.Online) {
                return new RespuestaError().RetornarRespuestaListaObjeto(true, true, false);
            }
            final ApiClient cliente = new ApiClient(contexto);
            // Latitud and Longitud are held as text and parsed here, so malformed or null text
            // throws before the request and reaches the catch block with listaContactos still
            // null; execute() blocks the calling thread until the server answers.
            listaContactos = cliente.Contactos.ObtenerContactos(Double.parseDouble(coordenadas.Latitud), Double.parseDouble(coordenadas.Longitud)).execute();
            ClientResponse<ContactoModel> response = new ClientResponse<>(contexto);
            return response.ProcesarResponseListaObjeto(listaContactos);
        } catch (Exception error) {
            // The anonymous Object subclass is declared inside this method, so
            // getEnclosingMethod().getName() yields "BuscarContactos" as the label passed with the
            // error.
            return new RespuestaExcepcion().RetornarRespuestaListaObjeto(listaContactos, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    public ServicioContactos(Context contexto, String usuario, String password, boolean autonomo) {
        super(contexto, usuario, password, autonomo);
    }
}
