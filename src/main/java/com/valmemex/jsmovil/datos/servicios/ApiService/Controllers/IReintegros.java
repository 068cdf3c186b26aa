package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.reintegros.ReintegroModel;
import com.valmemex.jsmovil.datos.modelos.reintegros.SolicitudReintegroModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.SolicitudReintegroViewModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import h.d0;

import j.b_2;
import j.z.a;
import j.z.d_2;
import j.z.e_2;
import j.z.f_2;
import j.z.i_2;
import j.z.l;
import j.z.o;
import j.z.q;
import j.z.s;
import j.z.w;

import java.util.Map;

public interface IReintegros {

    @f_2("api/Reintegros/{numeroSocio}/{ordenSocio}/{idPersona}")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<ReintegroModel>> Reintegros(@s("numeroSocio") int numeroSocio, @s("ordenSocio") int ordenSocio, @s("idPersona") int idPersona);

    /**
     * DescargaReclamo and DescargaReintegro have the same four int placeholders in the same order
     * and differ only in one route segment. Calling the wrong one quietly fetches the other
     * document.
     */
    @f_2("api/Reintegros/descargareclamo/{numeroSocio}/{ordenSocio}/{idPersona}/{idReintegro}")
    @w
    b_2<d0> DescargaReclamo(@s("numeroSocio") int numeroSocio, @s("ordenSocio") int ordenSocio, @s("idPersona") int idPersona, @s("idReintegro") int idReintegro);

    @f_2("api/Reintegros/descargareintegro/{numeroSocio}/{ordenSocio}/{idPersona}/{idReintegro}")
    @w
    b_2<d0> DescargaReintegro(@s("numeroSocio") int numeroSocio, @s("ordenSocio") int ordenSocio, @s("idPersona") int idPersona, @s("idReintegro") int idReintegro);

    /**
     * Returns raw d0, while EnvioDocumentacion sends a file part of the same type and returns the
     * wrapped response.
     */
    @l
    @o("api/Reintegros/subirarchivo")
    b_2<d0> EnviarFotoReintegro(@q h.w.b_2 file);

    @o("api/Reintegros/EnviarSolicitud")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> EnviarReintegro(@a SolicitudReintegroViewModel reintegroViewModel);

    @f_2("api/Reintegros/solicitud/{numeroSocio}/{ordenSocio}/{idPersona}")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<SolicitudReintegroModel>> ObtenerSociosReintegros(@s("numeroSocio") int numeroSocio, @s("ordenSocio") int ordenSocio, @s("idPersona") int idPersona);

    /**
     * The caller must pass the Content-Type value for this upload.
     */
    @l
    @o("api/Reintegros/enviodocumentacion")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> EnvioDocumentacion(@i_2("Content-Type") String contentType, @q h.w.b_2 file);

    /**
     * Fields go in a string map, as in ISugerencias.Sugerencia, so key names are not checked at
     * compile time.
     */
    @e_2
    @o("api/Reintegros/enviarmailconsultareintegro")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> EnviarMailConsultaReintegro(@d_2 Map<String, String> campos);

    /**
     * Takes the same three member ids as the other downloads, plus pAnio as a fourth int segment.
     */
    @f_2("api/Reintegros/descargaresumenanual/{numeroSocio}/{ordenSocio}/{idPersona}/{pAnio}")
    @w
    b_2<d0> DescargaResumenAnual(@s("numeroSocio") int numeroSocio, @s("ordenSocio") int ordenSocio, @s("idPersona") int idPersona, @s("pAnio") int pAnio);


}
