package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoModel;
import com.valmemex.jsmovil.datos.modelosui.consultareclamo.GenerarConsultaReclamoViewModel;
import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoCobroPlusViewModel;
import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoConsumoViewModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import h.d0;

import j.b_2;
import j.z.a;
import j.z.f_2;
import j.z.o;
import j.z.s;
import j.z.w;

public interface IReclamos {

    @f_2("api/Reclamos/{idPersona}")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<ConsultaReclamoModel>> Reclamos(@s("idPersona") int idPersona);

    /**
     * Each submission call takes its own view model and returns only the wrapped Object response.
     */
    @o("api/Reclamos/GenerarConsultaReclamo")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> GenerarConsultaReclamo(@a GenerarConsultaReclamoViewModel consultaReclamoViewModel);

    @o("api/Reclamos/ReclamoCobroPlus")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ReclamoCobroPlus(@a ReclamoCobroPlusViewModel reclamoCobroPlusViewModel);

    @o("api/Reclamos/ReclamoConsumo")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ReclamoConsumo(@a ReclamoConsumoViewModel reclamoConsumoViewModel);

    /**
     * Returns raw d0 like the other downloads. The first segment is named socio here, not
     * numeroSocio.
     */
    @f_2("api/Reclamos/DescargarArchivoConsultaReclamo/{socio}/{idConsultaReclamo}/{idArchivo}")
    @w
    b_2<d0> DescargarArchivoConsultaReclamo(@s("socio") int socio, @s("idConsultaReclamo") int idConsultaReclamo, @s("idArchivo") int idArchivo);

}
