package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.paises.PaisModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import j.b_2;
import j.z.f_2;

/**
 * A single endpoint with no parameters that returns the whole country list.
 */
public interface IPaises {

    @f_2("api/Paises")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<PaisModel>> Paises();

}
