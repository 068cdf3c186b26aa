/*
 * Builds Respuesta wrappers for failure paths where no HTTP body is processed: the caller supplies
 * Resultado, Autenticado and Online directly, and Modelo is always null. A NotificationPayload is
 * attached only when both a message and a type are given, and the three-argument overloads pass
 * nulls, so they never attach one.
 */
package com.valmemex.jsmovil.datos.servicios.Utils.Respuestas;

import com.valmemex.common.messages.NotificationPayload;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class RespuestaError<T> {

    public Respuesta.RespuestaListaObjeto<T> RetornarRespuestaListaObjeto(Boolean resultado, Boolean autenticado, Boolean online) {
        return RetornarRespuestaListaObjeto(resultado, autenticado, online, null, null);
    }

    public Respuesta.RespuestaListaObjeto<T> RetornarRespuestaListaObjeto(Boolean resultado, Boolean autenticado, Boolean online, String mensaje, NotificationType tipoNotificacionMensaje) {
        Respuesta.RespuestaListaObjeto<T> entidad = new Respuesta.RespuestaListaObjeto<T>();
        entidad.Resultado = resultado;
        entidad.setModelo(null);
        entidad.Autenticado = autenticado;
        entidad.Online = online;

        // Both a non-empty message and a type are required; for example ("", Error) or ("Sin red",
        // null) leave Notificacion unset.
        if(mensaje != null && mensaje != "" && mensaje.length() > 0 && tipoNotificacionMensaje != null) {
            entidad.Notificacion = new NotificationPayload(mensaje, tipoNotificacionMensaje);
        }

        return entidad;
    }

    public Respuesta.RespuestaObjeto<T> RetornarRespuestaObjeto(Boolean resultado, Boolean autenticado, Boolean online) {
        return RetornarRespuestaObjeto(resultado, autenticado, online, null, null);
    }

    public Respuesta.RespuestaObjeto<T> RetornarRespuestaObjeto(Boolean resultado, Boolean autenticado, Boolean online, String mensaje, NotificationType tipoNotificacionMensaje) {
        Respuesta.RespuestaObjeto<T> entidad = new Respuesta.RespuestaObjeto<T>();
        entidad.Resultado = resultado;
        entidad.setModelo(null);
        entidad.Autenticado = autenticado;
        entidad.Online = online;

        // Same rule as the list version: a notification needs a non-empty message and a non-null
        // type.
        if(mensaje != null && mensaje != "" && mensaje.length() > 0 && tipoNotificacionMensaje != null) {
            entidad.Notificacion = new NotificationPayload(mensaje, tipoNotificacionMensaje);
        }

        return entidad;
    }
}
