package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import j.b_2;
import j.z.f_2;
import j.z.s;

public interface IProvincias {

    /**
     * The placeholder is IdPais with a capital I, and the annotation text must match it exactly.
     */
    @f_2("api/Provincias/{IdPais}")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<ProvinciaModel>> Provincias(@s("IdPais") int IdPais);

}
