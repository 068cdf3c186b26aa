/*
 * Fetches the provinces of one country. ObtenerProvincias sends provincia.IdPais to the API when
 * online and converts the list response through ClientResponse. When offline it returns a
 * RespuestaError list, and it wraps any exception in a RespuestaExcepcion named after the method.
 * No access token is attached and no credentials are checked.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;
import com.valmemex.jsmovil.datos.modelosui.provincias.ProvinciaViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaListaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioListaObjeto;

import retrofit2.Response;

public class ServicioProvincias extends Servicios
{
    public ServicioProvincias(Context contexto, boolean esEncuesta) {
        super(contexto, esEncuesta);
    }
    public ServicioProvincias(Context contexto, String usuario, String password, boolean esEncuesta) {
        super(contexto, usuario, password, esEncuesta);
    }

    public RespuestaListaObjeto<ProvinciaModel> ObtenerProvincias(ProvinciaViewModel provincia)
    {
        RespuestaListaObjeto<ProvinciaModel> respuestaModel = new RespuestaListaObjeto<>();
        Response<RespuestaServicioListaObjeto<ProvinciaModel>> body = null;
        try {
            respuestaModel.Online = estaOnline();
            // No token is sent, so Autenticado stays null, as in ObtenerPaises.
            respuestaModel.Autenticado = null;
            if (respuestaModel.Online){
                // IdPais is the only field of the view model used; a null provincia throws here
                // and the catch returns the exception result with body null.
                body = new ApiClient(contexto).Provincias.Provincias(provincia.IdPais).execute();

                ClientResponse<ProvinciaModel> response = new ClientResponse<>(contexto);
                // Passes true as the second flag, unlike ObtenerPaises, which passes false.
                return response.ProcesarResponseListaObjeto(body, true);
            } else {
                RespuestaError respuesta = new RespuestaError<>();
                // Offline flags (true, false, false) are the same as in the country lookup.
                return respuesta.RetornarRespuestaListaObjeto(true, false, false);
            }
        } catch (Exception e) {
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            // The anonymous class resolves to "ObtenerProvincias" as the reported method name.
            return respuesta.RetornarRespuestaListaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }
}
