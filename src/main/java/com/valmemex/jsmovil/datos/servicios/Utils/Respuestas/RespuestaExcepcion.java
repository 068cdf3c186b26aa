/*
 * Converts a caught exception into a failed Respuesta with no model, logging the exception message
 * with claseMetodo as the log tag.
 */
package com.valmemex.jsmovil.datos.servicios.Utils.Respuestas;

import android.content.Context;
import android.util.Log;

import com.valmemex.networkservices.models.respuesta.Respuesta;

import retrofit2.Response;

public class RespuestaExcepcion<T> {
    public Respuesta.RespuestaListaObjeto<T> RetornarRespuestaListaObjeto(Response response, String claseMetodo, Exception mensajeException, Context context) {
        Respuesta.RespuestaListaObjeto<T> respuesta = new Respuesta.RespuestaListaObjeto<T>();
        // mensajeException must be non-null, because getMessage() is called on it without a check;
        // Autenticado and Online are not set here.
        Log.e(claseMetodo, "Error: " + mensajeException.getMessage());
        respuesta.Resultado = false;
        respuesta.setModelo(null);
        return respuesta;
    }

    public Respuesta.RespuestaObjeto<T> RetornarRespuestaObjeto(Response response, String claseMetodo, Exception mensajeException, Context context) {
        Respuesta.RespuestaObjeto<T> respuesta = new Respuesta.RespuestaObjeto<T>();
        Log.e(claseMetodo, "Error: " + mensajeException.getMessage());
        respuesta.Resultado = false;
        respuesta.setModelo(null);
        return respuesta;
    }
}
