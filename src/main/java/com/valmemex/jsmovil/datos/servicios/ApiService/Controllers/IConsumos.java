/*
 * Retrofit GET endpoints for a member's consumption history, active members, complaint questions
 * and limits. Every argument goes into a path segment, so none can be left out.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.consumos.AntecedenteInformadoConTopeModel;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumosSocioModel;
import com.valmemex.jsmovil.datos.modelos.consumos.PreguntaReclamoConsumoModel;
import com.valmemex.jsmovil.datos.modelos.consumos.SocioActivoModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IConsumos {
    /**
     * The last two segments carry tamanioPagina and paginaActual after idPersona, numeroSocio and
     * numeroOrden, so a page size of 20 and page 3 end the URL with .../20/3.
     */
    @GET("api/Consumos/ConsumosSocio/{idPersona}/{numeroSocio}/{numeroOrden}/{tamanioPagina}/{paginaActual}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<ConsumosSocioModel>> ConsumosSocio(
            @Path("idPersona") int idPersona,
            @Path("numeroSocio") int numeroSocio,
            @Path("numeroOrden") int orden,
            @Path("tamanioPagina") int registrosPorPagina,
            @Path("paginaActual") int paginaActual);

    @GET("api/Consumos/SociosActivos/{numeroSocio}/{ordenSocio}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<SocioActivoModel>> SociosActivos(
            @Path("numeroSocio") int numeroSocio,
            @Path("ordenSocio") int orden);

    /**
     * Unlike the rest of this interface, this path sits under api/Reclamos rather than
     * api/Consumos.
     */
    @GET("api/Reclamos/ObtenerPreguntasDeReclamos")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<PreguntaReclamoConsumoModel>> ObtenerPreguntaReclamos();

    @GET("api/Consumos/TopesSocio/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<AntecedenteInformadoConTopeModel>> TopesSocio(
            @Path("idPersona") int idPersona);
}
