package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.practicasliberadas.CapituloPracticaLiberadaModel;
import com.valmemex.jsmovil.datos.modelos.practicasliberadas.GrupoCapituloModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import h.d0;

import j.b_2;
import j.z.f_2;
import j.z.s;
import j.z.w;

public interface IPracticasLiberadas {

    @f_2("api/PracticasLiberadas/GruposCapitulos")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<GrupoCapituloModel>> GruposCapitulos();

    /**
     * grupoCapitulos fills the segment right after api/PracticasLiberadas, the same level as the
     * fixed GruposCapitulos route. A value equal to that text gives the same URL.
     */
    @f_2("api/PracticasLiberadas/{grupoCapitulos}")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<CapituloPracticaLiberadaModel>> PracticasLiberadas(@s("grupoCapitulos") String grupoCapitulos);

    /**
     * Returns raw d0 rather than the wrapped response model.
     */
    @f_2("api/PracticasLiberadas/descargarcomprobante/{codigoPractica}")
    @w
    b_2<d0> DescargarComprobante(@s("codigoPractica") String codigoPractica);


}
