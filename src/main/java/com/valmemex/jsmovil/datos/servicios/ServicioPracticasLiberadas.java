/*
 * Retrieves chapter groups and the practices of one chapter, and downloads a practice receipt as a
 * PDF. None of the three calls checks credentials or attaches a token. Each checks connectivity,
 * executes synchronously through a plain ApiClient and converts the result with ClientResponse. It
 * returns a RespuestaError when offline and a RespuestaExcepcion when anything throws. On failure,
 * the download path also finishes a ProgressListener as failed before building the exception
 * result.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.enums.TipoTransferencia;
import com.valmemex.jsmovil.datos.modelos.practicasliberadas.CapituloPracticaLiberadaModel;
import com.valmemex.jsmovil.datos.modelos.practicasliberadas.GrupoCapituloModel;
import com.valmemex.jsmovil.datos.modelosui.practicasliberadas.CapituloViewModel;
import com.valmemex.jsmovil.datos.modelosui.practicasliberadas.ComprobantePracticaViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressListener;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaListaObjeto;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioListaObjeto;

import retrofit2.Response;

public class ServicioPracticasLiberadas extends Servicios
{

    public ServicioPracticasLiberadas(Context contexto, boolean esEncuesta) {
        super(contexto, esEncuesta);
    }
    public ServicioPracticasLiberadas(Context contexto, String usuario, String password, boolean esEncuesta) {
        super(contexto, usuario, password, esEncuesta);
    }

    public RespuestaListaObjeto<GrupoCapituloModel> ObtenerGruposCapitulos() {
        RespuestaListaObjeto<GrupoCapituloModel> respuestaModel = new RespuestaListaObjeto<>();
        Response<RespuestaServicioListaObjeto<GrupoCapituloModel>> body = null;
        try {
            respuestaModel.Online = estaOnline();
            if (respuestaModel.Online){
                body = new ApiClient(contexto).PracticasLiberadas.GruposCapitulos().execute();
                ClientResponse<GrupoCapituloModel> response = new ClientResponse<>(contexto);
                return response.ProcesarResponseListaObjeto(body, true);
            } else {
                RespuestaError respuesta = new RespuestaError<>();
                // The offline flags here are (true, true, false), whereas the country and province
                // lookups pass (true, false, false).
                return respuesta.RetornarRespuestaListaObjeto(true, true, false);
            }
        } catch (Exception e) {
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            return respuesta.RetornarRespuestaListaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * The chapter is identified by its Descripcion text rather than an id; a null capitulo throws
     * inside the try and returns the exception result.
     */
    public RespuestaListaObjeto<CapituloPracticaLiberadaModel> ObtenerPracticasDeCapitulo(CapituloViewModel capitulo)
    {
        RespuestaListaObjeto<CapituloPracticaLiberadaModel> respuestaModel = new RespuestaListaObjeto<>();
        Response<RespuestaServicioListaObjeto<CapituloPracticaLiberadaModel>> body = null;
        try {
            respuestaModel.Online = estaOnline();
            if (respuestaModel.Online){
                body = new ApiClient(contexto).PracticasLiberadas.PracticasLiberadas(capitulo.Descripcion).execute();
                ClientResponse<CapituloPracticaLiberadaModel> response = new ClientResponse<>(contexto);
                // Flag true here, matching ObtenerGruposCapitulos.
                return response.ProcesarResponseListaObjeto(body, true);
            } else {
                RespuestaError respuesta = new RespuestaError<>();
                return respuesta.RetornarRespuestaListaObjeto(true, true, false);
            }
        } catch (Exception e) {
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            return respuesta.RetornarRespuestaListaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    public RespuestaObjeto<Object> DescargarComprobantePracticaLiberada(ComprobantePracticaViewModel practica) {
        RespuestaObjeto<Object> respuestaModel = new RespuestaObjeto<>();
        // Left as a raw Response: the payload is given to ProcesarDescarga with a file name and
        // MIME type instead of being parsed into a service wrapper.
        Response body = null;
        try {
            respuestaModel.Online = estaOnline();
            if (respuestaModel.Online){
                // A trailing "/" is appended to Codigo before the request. For Codigo "123" the
                // argument is "123/", and the next line saves the file as "JS-Practica - 123.pdf".
                body = new ApiClient(contexto).PracticasLiberadas.DescargarComprobante(practica.Codigo + "/").execute();
                // ProcesarDescarga receives the built file name, the MIME type application/pdf and
                // false as its last flag.
                return new ClientResponse<>(contexto).ProcesarDescarga(body, "JS-Practica - " + practica.Codigo + ".pdf", "application/pdf", false);
            } else {
                RespuestaError respuesta = new RespuestaError<>();
                // Offline returns before any ProgressListener is created, so only a thrown
                // exception produces the failed-transfer report.
                return respuesta.RetornarRespuestaObjeto(true, true, false);
            }
        } catch (Exception e) {
            (new ProgressListener(contexto, "Descarga Pr\u00e1ctica", TipoTransferencia.download, false)).finalizar(false, "No se pudo completar la descarga.");
            // By this point a new ProgressListener titled "Descarga Práctica" has been finished
            // with false and "No se pudo completar la descarga."; the exception result is built
            // afterwards.
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            // The name reported is "DescargarComprobantePracticaLiberada", and body holds whatever
            // response arrived before the failure, or null.
            return respuesta.RetornarRespuestaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }
}
