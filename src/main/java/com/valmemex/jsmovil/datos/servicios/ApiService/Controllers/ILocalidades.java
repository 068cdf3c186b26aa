package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaLocalidadModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import j.b_2;
import j.z.f_2;
import j.z.s;

public interface ILocalidades {

    @f_2("api/Localidades")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<LocalidadModel>> Localidades();

    @f_2("api/Localidades/LocalidadesXProvincia/{provincia}")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<LocalidadModel>> LocalidadesXProvincia(@s("provincia") int provincia);

    /**
     * This uses the same route family as LocalidadesXProvincia but returns
     * LocalidadDomicilioSocioModel instead of LocalidadModel.
     */
    @f_2("api/Localidades/LocalidadesXProvinciaSinFiltrar/{provincia}")
    b_2<RespuestaServicioModel.RespuestaServicioListaObjeto<LocalidadDomicilioSocioModel>> LocalidadesXProvinciaSinFiltrar(@s("provincia") int provincia);

    /**
     * Coordinates are strings, so their text form, including decimal separator and precision, is
     * up to the caller. The route ends with a slash after the longitude.
     */
    @f_2("api/Localidades/ProvinciaLocalidad/{latitud}/{longitud}/")
    b_2<RespuestaServicioModel.RespuestaServicioObjeto<ProvinciaLocalidadModel>> ProvinciaLocalidad(@s("latitud") String latitud, @s("longitud") String longitud);

}
