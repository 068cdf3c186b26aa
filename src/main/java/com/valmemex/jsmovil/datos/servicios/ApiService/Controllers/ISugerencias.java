package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.sugerencias.MotivoSugerenciaModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import j.b_2;
import j.z.d_2;
import j.z.e_2;
import j.z.f_2;
import j.z.o;

import java.util.Map;

public interface ISugerencias {

    /**
     * Routes here use lower-case api/sugerencias, unlike the capitalised controllers elsewhere.
     * Keep the case as written.
     */
    @f_2("api/sugerencias/motivossugerencia")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<MotivoSugerenciaModel>> MotivosSugerencia();

    /**
     * Suggestion fields go in a string map, so key names are not checked at compile time.
     */
    @e_2
    @o("api/sugerencias/sugerencia")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<Object>> Sugerencia(@d_2 Map<String, String> campos);

}
