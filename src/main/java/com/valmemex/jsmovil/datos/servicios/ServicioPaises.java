/*
 * Fetches the country list from the remote API as a RespuestaListaObjeto of PaisModel.
 * ObtenerPaises first checks connectivity. When online it runs the request synchronously on the
 * calling thread and hands the Retrofit response to ClientResponse for conversion. When offline it
 * returns a RespuestaError list result, and any thrown exception becomes a RespuestaExcepcion
 * result tagged with the method name.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.jsmovil.datos.modelos.paises.PaisModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaListaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioListaObjeto;

import retrofit2.Response;

public class ServicioPaises extends Servicios
{

    public ServicioPaises(Context context, boolean esEncuesta) {
        super(context, esEncuesta);
    }

    public ServicioPaises(Context contexto, String usuario, String password, boolean esEncuesta) {
        super(contexto, usuario, password, esEncuesta);
    }

    public RespuestaListaObjeto<PaisModel> ObtenerPaises() {
        RespuestaListaObjeto<PaisModel> respuestaModel = new RespuestaListaObjeto<>();
        // Declared outside the try so the catch can pass whatever response arrived to
        // RespuestaExcepcion; it stays null when the failure happens before execute returns.
        Response<RespuestaServicioListaObjeto<PaisModel>> body = null;
        try {
            respuestaModel.Online = estaOnline();
            // This request attaches no access token, so Autenticado is left null rather than set
            // to true or false.
            respuestaModel.Autenticado = null;
            if (respuestaModel.Online){
                body = new ApiClient(contexto).Paises.Paises().execute();

                ClientResponse<PaisModel> response =  new ClientResponse<>(contexto);
                // The second flag is false here, while the province and practice list calls pass
                // true.
                return response.ProcesarResponseListaObjeto(body, false);
            } else {
                RespuestaError respuesta = new RespuestaError<>();
                return respuesta.RetornarRespuestaListaObjeto(true, false, false);
            }
        } catch (Exception e) {
            // procesa las excepciones generales
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            // getEnclosingMethod on the anonymous class yields the method that declares it, so the
            // reported name is "ObtenerPaises" and follows the method if it is renamed.
            return respuesta.RetornarRespuestaListaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }
}
